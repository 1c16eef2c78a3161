package tasks;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.lanvirel.thuglifephotoeditor.EditActivity;
import com.lanvirel.thuglifephotoeditor.ShareImage;

import java.io.OutputStream;

import app.editor.ToolClickListener;

/**
 * Background work of the screens, picked by code: 15 and 18 the choose and share screens' ad work,
 * 16 writes the edited picture, 20 checks consent for the start screen's privacy logo.
 */
public final class ExecutorTask implements Runnable {
    public final Object target;
    public final int code;
    /**
     * The executor the task runs on, or for code 16 the bitmap to save.
     */
    public final Object executor;

    public ExecutorTask(Object target, int code, Object executor) {
        this.target = target;
        this.code = code;
        this.executor = executor;
    }

    @Override
    public void run() {
        switch (code) {
            // TODO(ads helper): cases 15, 18, 20 and the default
            case 16: {
                // Writes the edited picture to the device's pictures, then opens the share screen
                // on it from the UI thread.
                EditActivity activity = ((ToolClickListener) target).activity;
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "ThugLife_" + System.currentTimeMillis() + ".png");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                boolean saved = false;
                if (uri != null) {
                    try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                        saved = ((Bitmap) executor).compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                final boolean done = saved;
                activity.runOnUiThread(() -> {
                    activity.saveDialog.dismiss();
                    if (done) {
                        Intent intent = new Intent(activity, ShareImage.class);
                        intent.putExtra("imageToShare-uri", uri.toString());
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, "Image could not be saved", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            default:
        }
    }
}
