/*
 * Forwards seek bar moves to the text sticker held in EditActivity's static activeTextView. Action
 * 0 sets its shadow width and any other action sets its text size, and each value is also stored
 * on the activity. When a size drag ends, the bar snaps back to the stored size; shadow drags have
 * no such step.
 */
package app.editor;

import android.widget.SeekBar;

import com.lanvirel.thuglifephotoeditor.EditActivity;

public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int action;
    public final EditActivity activity;

    public ProgressSeekListener(EditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * Nothing changes while no text sticker is active, so the activity fields keep their last
     * values. The shadow case reuses the sticker's current shadow color, so only the width follows
     * progress.
     */
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.action) {
            case 0:
                if (EditActivity.activeTextView != null) {
                    this.activity.shadowStyle = progress;
                    System.out.println(progress);
                    EditActivity.activeTextView.setShadowColor(EditActivity.activeTextView.getShadowColor(), this.activity.shadowStyle);
                    return;
                }
                return;
            default:
                EditActivity editActivity = this.activity;
                if (EditActivity.activeTextView != null) {
                    editActivity.textSize = progress;
                    System.out.println(progress);
                    EditActivity.activeTextView.setTextSize(this.activity.textSize);
                    return;
                }
                return;
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.action) {
            case 0:
                return;
            default:
                EditActivity editActivity = this.activity;
                if (EditActivity.activeTextView != null) {
                    // Example: dragging to 30 with a sticker active stores textSize 30, so the bar
                    // rests at 30. Without a sticker, the bar stays where the thumb stopped.
                    seekBar.setProgress(editActivity.textSize);
                    return;
                }
                return;
        }
    }
}
