/*
 * Handles taps on the crop screen's controls, choosing behaviour by the action code given at
 * construction. Action 0 switches the crop box to a free aspect ratio, 1 switches it to a fixed
 * ratio, 2 rotates the image, and any other value starts processing the result. Every branch first
 * sets EditorState.pickingImage to false. The rotate and process branches schedule follow-up work
 * by posting a DelayedRunnable on a new Handler and passing this listener to it.
 */
package app.editor;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

import com.lanvirel.thuglifephotoeditor.ChooseActivity;
import com.lanvirel.thuglifephotoeditor.R;

import java.io.PrintStream;

import state.EditorState;
import tasks.DelayedRunnable;

public final class CropToolClickListener implements View.OnClickListener {
    /**
     * Only 0, 1 and 2 have their own branches; any other value, such as 3, falls to the processing
     * branch.
     */
    public final int action;
    public final ChooseActivity activity;

    public CropToolClickListener(ChooseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                EditorState.pickingImage = false;
                activity.cropImageView.setFixedAspectRatio(false);
                // The two ratio buttons always get opposite colours, so exactly one of them shows
                // as selected.
                activity.freeRatioButton.setTextColor(activity.getResources().getColor(R.color.mode_selected));
                activity.fixedRatioButton.setTextColor(activity.getResources().getColor(R.color.mode_unselected));
                return;
            case 1:
                EditorState.pickingImage = false;
                activity.cropImageView.setFixedAspectRatio(true);
                activity.freeRatioButton.setTextColor(activity.getResources().getColor(R.color.mode_unselected));
                activity.fixedRatioButton.setTextColor(activity.getResources().getColor(R.color.mode_selected));
                return;
            case 2:
                EditorState.pickingImage = false;
                activity.rotateButton.setTextColor(activity.getResources().getColor(R.color.mode_unselected));
                (new Handler()).postDelayed(new DelayedRunnable(10, this), 200L);
                activity.cropImageView.e(90);
                // Writes the width and height of the activity's selected bitmap to standard
                // output.
                PrintStream out = System.out;
                StringBuilder sb = new StringBuilder();
                sb.append("###################");
                sb.append(activity.selectedBitmap.getWidth());
                sb.append(" ### &&&&&&&&& ");
                sb.append(activity.selectedBitmap.getHeight());
                out.println(sb.toString());
                return;
            default:
                EditorState.pickingImage = false;
                // Disabling save before the progress dialog shows stops further taps on it;
                // DelayedRunnable code 11 then runs after 500 ms.
                activity.saveButton.setEnabled(false);
                activity.loadingDialog = ProgressDialog.show(activity, "Please Wait", "Image is processing");
                activity.saveButton.setTextColor(activity.getResources().getColor(R.color.mode_unselected));
                (new Handler()).postDelayed(new DelayedRunnable(11, this), 500L);
                return;
        }
    }
}
