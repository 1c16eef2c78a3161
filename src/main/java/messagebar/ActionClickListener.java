/*
 * The listener runs first and the dismissal second, with DISMISS_EVENT_ACTION, through BarManager.
 * If the listener throws, the bar is not dismissed.
 */
package messagebar;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * A bar's action button: runs the listener, then dismisses the bar.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final MessageBar bar;
    public final View.OnClickListener listener;

    public ActionClickListener(MessageBar bar, View.OnClickListener listener) {
        this.bar = bar;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
        // dispatchDismiss also drops the bar if it was only waiting as BarManager's next record.
        bar.dispatchDismiss(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION);
    }
}
