/*
 * Routes a focus change by mode. Modes 0 and 1 cast the target to StickerTextEditDialog and post
 * DelayedRunnable codes 13 and 14 onto its edit field, so that work runs after the current focus
 * callback returns. Any other mode forwards the event to the target SearchView's own focus
 * listener.
 */
package app.editor;

import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import tasks.DelayedRunnable;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int mode;
    /**
     * Its real type must match the mode; a SearchView given with mode 0 or 1 throws
     * ClassCastException.
     */
    public final KeyEvent.Callback target;

    public FocusChangeDispatcher(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0:
                ((StickerTextEditDialog) target).editText.post(new DelayedRunnable(13, this));
                return;
            case 1:
                ((StickerTextEditDialog) target).editText.post(new DelayedRunnable(14, this));
                return;
            default:
                SearchView searchView = (SearchView) target;
                View.OnFocusChangeListener onFocusChangeListener = searchView.getOnFocusChangeListener();
                // With no listener set, the event is dropped. Otherwise it is forwarded with the
                // SearchView as the view, while keeping hasFocus.
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(searchView, hasFocus);
                }
                return;
        }
    }
}
