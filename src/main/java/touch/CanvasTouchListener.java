/*
 * Editor canvas touch handler: any touch that reaches it turns edit mode off on the activity's
 * current sticker and hides the controls of the active text view, each only when one is set, then
 * consumes the event.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

import com.lanvirel.thuglifephotoeditor.EditActivity;

/**
 * Code 1: a touch on the editor canvas that no sticker or text took takes the current sticker and
 * the selected text out of edit mode.
 */
public final class CanvasTouchListener implements View.OnTouchListener {
    public final int code;
    public final EditActivity activity;

    public CanvasTouchListener(int code, EditActivity activity) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (activity.currentSticker != null) activity.currentSticker.setInEdit(false);
        if (EditActivity.activeTextView != null) EditActivity.activeTextView.setControlItemsHidden(true);
        return true;
    }
}
