/*
 * Starts picking an image: option 0 opens the gallery and any other option opens the camera. Both
 * set EditorState.pickingImage to true first, and CropToolClickListener sets it back to false. On
 * SDK 19 and lower the camera path fires a plain capture intent itself instead of calling
 * openCamera.
 */
package app.editor;

import android.content.Intent;
import android.view.View;

import com.lanvirel.thuglifephotoeditor.ChooseActivity;

import state.EditorState;

public final class ImageSourceClickListener implements View.OnClickListener {
    public final int option;
    public final ChooseActivity activity;

    public ImageSourceClickListener(ChooseActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (option) {
            case 0:
                EditorState.pickingImage = true;
                activity.openGallery(view);
                break;
            default:
                EditorState.pickingImage = true;
                // Older devices use the plain capture intent
                if (activity.SDK_INT <= 19) {
                    // 1888 is the request code that the capture result comes back with.
                    activity.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 1888);
                    return;
                } else {
                    activity.openCamera(view);
                    return;
                }
        }
    }
}
