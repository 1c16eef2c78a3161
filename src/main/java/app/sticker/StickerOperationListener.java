package app.sticker;

/**
 * Where a sticker on the canvas reaches its editor; EditActivityCallback is the one kind.
 */
public interface StickerOperationListener {
}
