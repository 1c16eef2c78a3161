package app.editor;

import android.content.Intent;
import android.view.View;

import com.lanvirel.thuglifephotoeditor.ChooseActivity;

import state.EditorState;

/**
 * Click handler for the image source buttons. Option 0 opens the gallery, and any other value
 * takes a photo.
 */
public final class ImageSourceClickListener implements View.OnClickListener {
    public final int option;
    public final ChooseActivity activity;

    public ImageSourceClickListener(ChooseActivity activity2, int option2) {
        this.option = option2;
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        int option2 = this.option;
        ChooseActivity activity2 = this.activity;
        switch (option2) {
            case 0:
                EditorState.pickingImage = true;
                activity2.openGallery(view);
                break;
            default:
                EditorState.pickingImage = true;
                // Older devices use the plain capture intent
                if (activity2.SDK_INT <= 19) {
                    // The photo comes back to the activity's result handler with request code
                    // 1888.
                    activity2.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 1888);
                    return;
                } else {
                    activity2.openCamera(view);
                    return;
                }
        }
    }
}
