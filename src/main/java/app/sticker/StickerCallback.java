package app.sticker;

/**
 * Where a text on the canvas reaches its editor; EditActivityCallback is the one kind.
 */
public interface StickerCallback {
}
