/*
 * Reaches the editor through the sticker's operationListener, which must be an
 * EditActivityCallback. It then either removes the text from the shared canvas and the activity's
 * list, or opens the activity's text dialog bound to it.
 */
package app.sticker;

import android.view.View;

import com.lanvirel.thuglifephotoeditor.EditActivity;

import app.task.EditActivityCallback;

/**
 * Click on a handle of a text: action 0 deletes the text, 1 opens the text dialog on it.
 */
public final class StickerActionListener implements View.OnClickListener {
    public final StickerTextView sticker;
    public final int action;

    public StickerActionListener(StickerTextView sticker, int action) {
        this.sticker = sticker;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        EditActivity activity = ((EditActivityCallback) sticker.operationListener).activity;
        // Any action other than 0 takes the dialog branch, not only 1.
        if (action == 0) {
            // Both removals are needed: the view leaves the static canvasLayout, and the same
            // object is dropped from textViewList.
            EditActivity.canvasLayout.removeView(sticker);
            activity.textViewList.remove(sticker);
        } else {
            activity.textDialog.setTextView(sticker);
            activity.textDialog.show();
        }
    }
}
