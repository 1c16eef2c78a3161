/*
 * Wraps inflated snackbar content in a new FrameLayout with the snackbar background and ties that
 * view to BarManager through managerCallback. Showing adds the view to the parent and animates the
 * content in; dismissing removes it. Callers leave through dispatchDismiss.
 */
package messagebar;

import android.content.Context;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import com.google.android.material.R;
import com.google.android.material.snackbar.ContentViewCallback;
import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * A message bar at the bottom of its parent. Its view holds the SnackbarContentLayout as child 0;
 * BarManager decides when it shows and for how long.
 */
public final class MessageBar {
    /** Material's snackbarStyle and snackbarButtonStyle attributes. */
    public static final int[] STYLE_ATTRS = {R.attr.snackbarStyle, R.attr.snackbarButtonStyle};

    public final ViewGroup view;
    public final AccessibilityManager accessibilityManager;
    /** A BaseTransientBottomBar length, or a time in ms. */
    public int duration;
    public boolean hasAction;

    private final ViewGroup parent;
    private final ContentViewCallback contentViewCallback;

    /** Adds the view to the parent when the manager shows the bar and removes it on dismissal. */
    public final ManagerCallback managerCallback = new ManagerCallback() {
        @Override
        public void show() {
            // addView throws if the view already has a parent, so show must not run twice without
            // a dismiss in between.
            parent.addView(view);
            // The content animates in after a 70 ms delay and runs for 180 ms; these are
            // ContentViewCallback's delay and duration arguments.
            contentViewCallback.animateContentIn(70, 180);
        }

        @Override
        public void dismiss(int event) {
            // Every dismissal removes the view at once, with no exit animation.
            parent.removeView(view);
        }
    };

    public MessageBar(Context context, ViewGroup parent, SnackbarContentLayout content,
            ContentViewCallback contentViewCallback) {
        this.parent = parent;
        this.contentViewCallback = contentViewCallback;
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        view = new FrameLayout(context);
        view.setBackgroundResource(R.color.design_snackbar_background_color);
        // The content was inflated against the parent: its params (gravity bottom) place the bar.
        view.setLayoutParams(content.getLayoutParams());
        // The content fills the frame's width and keeps its own height, so the frame sizes itself
        // to the message.
        view.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Removes the bar through the manager, for one of BaseCallback's DISMISS_EVENT values.
     */
    public void dispatchDismiss(int event) {
        BarManager.getInstance().dismiss(managerCallback, event);
    }
}
