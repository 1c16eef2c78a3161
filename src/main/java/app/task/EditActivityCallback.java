/*
 * Carries the editor, the text or sticker view and its code to listeners on the canvas;
 * StickerActionListener reads activity through a text's operationListener. The code is stored as
 * given and is not checked against the view's type.
 */
package app.task;

import android.view.View;

import com.lanvirel.thuglifephotoeditor.EditActivity;

import app.sticker.StickerCallback;
import app.sticker.StickerOperationListener;

/**
 * Ties a text (code 14) or a sticker (code 15) on the canvas to the editor it sits in.
 */
public final class EditActivityCallback implements StickerCallback, StickerOperationListener {
    public final EditActivity activity;
    /**
     * The StickerTextView or StickerView.
     */
    public final View stickerText;
    public final int code;

    public EditActivityCallback(EditActivity activity, View stickerText, int code) {
        this.activity = activity;
        this.stickerText = stickerText;
        this.code = code;
    }
}
