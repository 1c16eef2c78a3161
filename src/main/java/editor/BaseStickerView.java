/*
 * A plain View with two public fields, editable and mode, for other code to set; this class never
 * reads them.
 */
package editor;

import android.content.Context;
import android.view.View;

/**
 * Base of the stickers on the editor canvas; StickerAddListener sets these two on a new sticker.
 */
public class BaseStickerView extends View {
    public boolean editable;
    public int mode;

    public BaseStickerView(Context context) {
        super(context);
    }
}
