/*
 * Replacement for the image-cropper library (com.theartofdev.edmodo.cropper), written for this
 * project: shows a bitmap under a crop overlay, rotates it and cuts out the crop rectangle.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CropImageView extends FrameLayout {
    /** The overlay holding the crop rectangle. */
    public final CropOverlayView k;
    private final ImageView imageView;
    private Bitmap bitmap;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        k = new CropOverlayView(context);
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(k, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Shows the bitmap and resets the crop rectangle to it. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        k.imageWidth = bitmap.getWidth();
        k.imageHeight = bitmap.getHeight();
        k.reset();
    }

    /** Holds the crop rectangle at the overlay's aspect ratio, or frees it. */
    public void setFixedAspectRatio(boolean fixed) {
        k.fixed = fixed;
        k.reset();
    }

    /** Rotates the bitmap clockwise by the given degrees. */
    public void e(int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** The bitmap's pixels inside the crop rectangle. */
    public Bitmap getCroppedImage() {
        return Bitmap.createBitmap(bitmap, k.rect.left, k.rect.top, k.rect.width(), k.rect.height());
    }
}
