/*
 * A TimerTask that asks the activity for portrait orientation when a java.util.Timer runs it; the
 * call runs on the timer's background thread, not the main thread.
 */
package app.editor;

import android.content.pm.ActivityInfo;

import com.lanvirel.thuglifephotoeditor.ChooseActivity;

import java.util.TimerTask;

/**
 * Requests portrait orientation when the timer fires.
 */
public final class OrientationResetTask extends TimerTask {
    public final ChooseActivity activity;

    public OrientationResetTask(ChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
