/*
 * run switches on code. target is the screen-side object each code expects, and executor is either
 * the ExecutorService running this task or, for code 16, the Bitmap. Codes 16 and 20 return early,
 * and every other code ends in default, which shuts the executor down.
 */
package tasks;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.lanvirel.thuglifephotoeditor.EditActivity;
import com.google.android.gms.ads.MobileAds;
import com.lanvirel.thuglifephotoeditor.ShareImage;
import com.lanvirel.thuglifephotoeditor.StartActivity;

import java.io.OutputStream;
import java.util.concurrent.ExecutorService;

import app.editor.ShareAppTask;
import app.editor.ToolClickListener;
import app.editor.ValueHolder;
import app.editor.VisibilityTask;
import consent.ConsentHelper;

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
            case 20: {
                // The privacy-options logo shows while consent is REQUIRED; otherwise VisibilityTask
                // hides it and shuts the executor down.
                StartActivity activity = ((ShareAppTask) target).activity;
                // instance is set only inside ConsentHelper's success callback, so if it is still
                // null here, required is false and the logo is hidden.
                new ConsentHelper(activity);
                boolean required = ConsentHelper.instance != null && ConsentHelper.instance.getConsentStatus() == P2.d_2.REQUIRED;
                // VisibilityTask gets this task and mode 0 when consent is required, or 2
                // otherwise, and runs on the UI thread.
                activity.runOnUiThread(new VisibilityTask(this, required ? 0 : 2));
                if (required) ((ExecutorService) executor).shutdown();
                return;
            }
            case 16: {
                // Writes the edited picture to the device's pictures, then opens the share screen
                // on it from the UI thread.
                EditActivity activity = ((ToolClickListener) target).activity;
                ContentValues values = new ContentValues();
                // A timestamp in the name keeps saves apart; for example, time 123 ms gives
                // ThugLife_123.png.
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "ThugLife_" + System.currentTimeMillis() + ".png");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                // insert returns null when no row can be made. Then saved stays false and the
                // toast shows.
                Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                boolean saved = false;
                if (uri != null) {
                    try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                        // Any failure while opening or writing is caught and leaves saved false.
                        saved = ((Bitmap) executor).compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // saved is reassigned above, so the lambda needs this final copy.
                final boolean done = saved;
                activity.runOnUiThread(() -> {
                    activity.saveDialog.dismiss();
                    if (done) {
                        Intent intent = new Intent(activity, ShareImage.class);
                        // uri cannot be null here, because done is true only after a write to a
                        // non-null uri.
                        intent.putExtra("imageToShare-uri", uri.toString());
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, "Image could not be saved", Toast.LENGTH_SHORT).show();
                    }
                });
                // Returning here skips default, whose ExecutorService cast would fail on the
                // Bitmap held in executor.
                return;
            }
            case 15:
            case 18:
                // The choose and share screens start the ads SDK off the UI thread.
                MobileAds.a((Context) target, new ValueHolder(code, target));
            default:
                ((ExecutorService) executor).shutdown();
        }
    }
}
