/*
 * Wraps the action bar given at construction. updateVisibility passes straight to show or hide,
 * and this class only stores hiddenByApp for callers to set and read.
 */
package base;

import androidx.appcompat.app.ActionBar;

/**
 * The support action bar with the flag an activity sets when it hides the bar itself.
 */
public final class DecorActionBar {
    public boolean hiddenByApp;
    private final ActionBar actionBar;

    public DecorActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Shows the action bar, or hides it for false. */
    public void updateVisibility(boolean shown) {
        if (shown) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }
}
