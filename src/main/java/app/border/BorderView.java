/*
 * A plain View on the given context; the constructor passes only the context to View and draws
 * nothing of its own.
 */
package app.border;

import android.content.Context;
import android.view.View;

import app.sticker.EditableItemView;

/**
 * The frame shown around a selected text; it looks like the background the text gives it.
 */
public final class BorderView extends View {
    public BorderView(EditableItemView item, Context context) {
        super(context);
    }
}
