package app.editor;

import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import tasks.DelayedRunnable;

/**
 * Routes focus changes by mode. Modes 0 and 1 post work onto the dialog's edit text, and any other
 * mode forwards to the search view's own listener.
 */
public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int mode;
    public final KeyEvent.Callback target;

    public FocusChangeDispatcher(KeyEvent.Callback target2, int mode2) {
        this.mode = mode2;
        this.target = target2;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int mode2 = this.mode;
        KeyEvent.Callback target2 = this.target;
        // The target must be a StickerTextEditDialog for modes 0 and 1 and a SearchView otherwise,
        // or the cast throws.
        switch (mode2) {
            case 0:
                ((StickerTextEditDialog) target2).editText.post(new DelayedRunnable(13, this));
                return;
            case 1:
                ((StickerTextEditDialog) target2).editText.post(new DelayedRunnable(14, this));
                return;
            default:
                SearchView searchView = (SearchView) target2;
                View.OnFocusChangeListener onFocusChangeListener = searchView.getOnFocusChangeListener();
                // With no listener set, the focus change is dropped.
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(searchView, z);
                }
                return;
        }
    }
}
