/*
 * run switches on code and casts target to the owner each code expects, so a mismatched pair
 * throws ClassCastException. Codes not listed do nothing.
 */
package tasks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.gms.internal.ads.Ra;
import com.lanvirel.thuglifephotoeditor.ChooseActivity;
import com.lanvirel.thuglifephotoeditor.EditActivity;
import com.lanvirel.thuglifephotoeditor.R;
import com.lanvirel.thuglifephotoeditor.ShareImage;
import com.lanvirel.thuglifephotoeditor.SplashActivity2;
import com.lanvirel.thuglifephotoeditor.StartActivity;

import java.io.File;
import java.io.FileOutputStream;

import admanager.AdLoader;
import app.editor.CropToolClickListener;
import app.editor.FocusChangeDispatcher;
import app.editor.StickerTextEditDialog;

/**
 * Work posted to run later, picked by code: 10 and 11 the crop screen's rotate and save, 13 and 14
 * the text dialog's keyboard, 15 the editor's effect base, 17 the share screen's interstitial, 18
 * the splash screen's hand-over.
 */
public final class DelayedRunnable implements Runnable {
    public final int code;
    public final Object target;

    public DelayedRunnable(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void run() {
        switch (code) {
            case 17: {
                // An interstitial shows once, so it is taken from AdLoader as it shows.
                Ra interstitial = AdLoader.interstitialAd;
                AdLoader.interstitialAd = null;
                // A null slot means no ad has arrived or it was already taken, and then nothing
                // shows.
                if (interstitial != null) interstitial.show((ShareImage) target);
                return;
            }
            case 10: {
                ChooseActivity activity = ((CropToolClickListener) target).activity;
                activity.rotateButton.setTextColor(activity.getResources().getColor(R.color.white));
                return;
            }
            case 11: {
                // The cropped picture goes to the editor as temp_img.png in the app's temp folder.
                ChooseActivity activity = ((CropToolClickListener) target).activity;
                File folder = new File(activity.getFilesDir(), "temp");
                // The result of mkdirs is not checked. If the folder cannot be made, opening the
                // stream throws and is caught below.
                folder.mkdirs();
                try (FileOutputStream out = new FileOutputStream(new File(folder, "temp_img.png"))) {
                    // PNG is lossless, so quality 100 has no effect. compress's result is not
                    // checked, and the editor starts unless something throws.
                    activity.cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.PNG, 100, out);
                    Intent intent = new Intent(activity, EditActivity.class);
                    // The extra holds the temp folder's path, not the file's: <filesDir>/temp
                    // rather than <filesDir>/temp/temp_img.png.
                    intent.putExtra("image_Uri", folder.getPath());
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs outside the try, so the loading dialog closes whether saving succeeded
                // or failed.
                activity.loadingDialog.dismiss();
                return;
            }
            case 13:
            case 14: {
                // The keyboard follows the text field's focus.
                EditText field = ((StickerTextEditDialog) ((FocusChangeDispatcher) target).target).editText;
                InputMethodManager imm = (InputMethodManager) field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (field.hasFocus()) {
                    // SHOW_IMPLICIT is an implicit request, which the system may decline.
                    imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    // Hiding goes through the field's window token, so it works even after focus
                    // has moved to another view.
                    imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
                }
                return;
            }
            case 15:
                ((EditActivity) target).resetBasePreview();
                return;
            case 18: {
                // Only a run while the splash is still up and not finishing hands on.
                SplashActivity2 splash = (SplashActivity2) target;
                if (splash.isActive && !splash.isFinishing()) {
                    splash.startActivity(new Intent(splash, StartActivity.class));
                    splash.finish();
                }
                return;
            }
            default:
        }
    }
}
