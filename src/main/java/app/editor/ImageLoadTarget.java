/*
 * Receives a Glide bitmap load for the crop screen. On success it copies the bitmap into
 * activity.selectedBitmap and sizes and fills the crop view. It then resets the crop box and ratio
 * buttons to free mode and dismisses the activity's loadingDialog. On failure it requests
 * finalization and garbage collection, tries to delete the cache directory and dismisses the same
 * dialog. Both paths call dismiss on loadingDialog, so it must be set before the load completes.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvirel.thuglifephotoeditor.ChooseActivity;
import com.lanvirel.thuglifephotoeditor.R;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.theartofdev.edmodo.cropper.CropOverlayView;

import java.io.File;
import java.io.PrintStream;

public final class ImageLoadTarget extends CustomTarget<Bitmap> {
    public final ChooseActivity activity;
    public final Uri uri;

    public ImageLoadTarget(ChooseActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        ChooseActivity innerActivity = this.activity;
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        try {
            File cacheDir = innerActivity.getCacheDir();
            // Any exception from deleting the cache is swallowed so that the dialog below is still
            // dismissed.
            ChooseActivity.deleteRecursively(cacheDir);
        } catch (Exception unused) {
        }
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        innerActivity.loadingDialog.dismiss();
    }

    /** Nothing to release: the bitmap was copied into selectedBitmap. */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bp = (Bitmap) resource;
        PrintStream out = System.out;
        StringBuilder sb = new StringBuilder();
        sb.append("###@@##@@@#######@@@#  ffr233");
        sb.append(this.uri.getPath());
        out.println(sb.toString());
        ChooseActivity innerActivity = this.activity;
        innerActivity.layoutCrop.setVisibility(View.VISIBLE);
        // The copy is mutable and keeps the source's pixel config; the view and later steps use it
        // rather than Glide's resource.
        innerActivity.selectedBitmap = bp.copy(bp.getConfig(), true);
        // The view's layout size is set to the bitmap's pixel size, so a 1080x1920 image gives a
        // 1080x1920 px view.
        innerActivity.cropImageView.getLayoutParams().width = innerActivity.selectedBitmap.getWidth();
        innerActivity.cropImageView.getLayoutParams().height = innerActivity.selectedBitmap.getHeight();
        StringBuilder sb2 = new StringBuilder();
        sb2.append("###################");
        sb2.append(innerActivity.selectedBitmap.getWidth());
        sb2.append(" ### ");
        sb2.append(innerActivity.selectedBitmap.getHeight());
        out.println(sb2.toString());
        innerActivity.cropImageView.setImageBitmap(innerActivity.selectedBitmap);
        CropImageView cropView = innerActivity.cropImageView;
        CropOverlayView overlay = cropView.k;
        // 5:5 is a 1:1 square box. Fixed mode is switched on and then off at once, leaving free
        // mode with that ratio stored for when fixed mode is chosen.
        overlay.setAspectRatioX(5);
        overlay.setAspectRatioY(5);
        cropView.setFixedAspectRatio(true);
        innerActivity.cropImageView.setFixedAspectRatio(false);
        // These are the load_ colours, not the mode_ colours CropToolClickListener uses for the
        // same buttons.
        innerActivity.freeRatioButton.setTextColor(innerActivity.getResources().getColor(R.color.load_selected));
        innerActivity.fixedRatioButton.setTextColor(innerActivity.getResources().getColor(R.color.load_unselected));
        innerActivity.loadingDialog.dismiss();
    }
}
