package app.editor;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

import com.lanvirel.thuglifephotoeditor.ChooseActivity;

import java.io.PrintStream;

import state.EditorState;
import tasks.DelayedRunnable;

/**
 * Handles the crop screen buttons. Action 0 is free ratio, 1 is fixed ratio, 2 is rotate, and any
 * other value saves.
 */
public final class CropToolClickListener implements View.OnClickListener {
    public final int action;
    public final ChooseActivity activity;

    public CropToolClickListener(ChooseActivity activity2, int action2) {
        this.action = action2;
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        int action2 = this.action;
        ChooseActivity activity2 = this.activity;
        switch (action2) {
            case 0:
                EditorState.pickingImage = false;
                activity2.cropImageView.setFixedAspectRatio(false);
                // Cases 0 and 1 swap the same two colors between the ratio buttons, so only one
                // mode looks selected.
                activity2.b1.setTextColor(activity2.getResources().getColor(2131034917));
                activity2.fixedRatioButton.setTextColor(activity2.getResources().getColor(2131034901));
                return;
            case 1:
                EditorState.pickingImage = false;
                activity2.cropImageView.setFixedAspectRatio(true);
                activity2.b1.setTextColor(activity2.getResources().getColor(2131034901));
                activity2.fixedRatioButton.setTextColor(activity2.getResources().getColor(2131034917));
                return;
            case 2:
                EditorState.pickingImage = false;
                activity2.b3.setTextColor(activity2.getResources().getColor(2131034901));
                (new Handler()).postDelayed(new DelayedRunnable(10, this), 200L);
                // The delayed runnable is posted before the rotation, so it runs about 200 ms
                // after the rotation has been applied.
                activity2.cropImageView.e(90);
                PrintStream out = System.out;
                StringBuilder sb = new StringBuilder();
                sb.append("###################");
                sb.append(activity2.selectedBitmap.getWidth());
                sb.append(" ### &&&&&&&&& ");
                sb.append(activity2.selectedBitmap.getHeight());
                out.println(sb.toString());
                return;
            default:
                EditorState.pickingImage = false;
                // Save is disabled and the dialog shown before the 500 ms delay, so repeated taps
                // cannot start a second save.
                activity2.b5.setEnabled(false);
                activity2.loadingDialog = ProgressDialog.show(activity2, "Please Wait", "Image is processing");
                activity2.b5.setTextColor(activity2.getResources().getColor(2131034901));
                (new Handler()).postDelayed(new DelayedRunnable(11, this), 500L);
                return;
        }
    }
}
