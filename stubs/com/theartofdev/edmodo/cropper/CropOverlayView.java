/*
 * Replacement for the image-cropper library (com.theartofdev.edmodo.cropper), written for this
 * project: the overlay that keeps and draws the crop rectangle, in bitmap coordinates.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class CropOverlayView extends View {
    /** The crop rectangle in bitmap pixels. */
    final Rect rect = new Rect();
    private final Paint paint = new Paint();
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    boolean fixed;
    int imageWidth;
    int imageHeight;

    public CropOverlayView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    public void setAspectRatioX(int x) {
        aspectRatioX = x;
        if (fixed) {
            reset();
        }
    }

    public void setAspectRatioY(int y) {
        aspectRatioY = y;
        if (fixed) {
            reset();
        }
    }

    /** The largest centred rectangle of the aspect ratio when fixed, else the whole image. */
    void reset() {
        int w = imageWidth, h = imageHeight;
        if (fixed) {
            w = Math.min(imageWidth, imageHeight * aspectRatioX / aspectRatioY);
            h = Math.min(imageHeight, w * aspectRatioY / aspectRatioX);
        }
        int left = (imageWidth - w) / 2, top = (imageHeight - h) / 2;
        rect.set(left, top, left + w, top + h);
        invalidate();
    }

    /** Draws the rectangle where the image view shows the bitmap (centred, scaled to fit). */
    @Override
    protected void onDraw(Canvas canvas) {
        if (imageWidth > 0 && imageHeight > 0) {
            float scale = Math.min((float) getWidth() / imageWidth, (float) getHeight() / imageHeight);
            canvas.translate((getWidth() - imageWidth * scale) / 2, (getHeight() - imageHeight * scale) / 2);
            canvas.scale(scale, scale);
            paint.setStrokeWidth(3 / scale);
            canvas.drawRect(rect, paint);
        }
    }
}
