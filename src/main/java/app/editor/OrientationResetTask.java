package app.editor;

import com.lanvirel.thuglifephotoeditor.ChooseActivity;

import java.util.TimerTask;

/**
 * Requests portrait orientation (value 1) when the timer fires.
 */
public final class OrientationResetTask extends TimerTask {
    public final ChooseActivity activity;

    public OrientationResetTask(ChooseActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void run() {
        this.activity.setRequestedOrientation(1);
    }
}
