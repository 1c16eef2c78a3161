/*
 * Replacement for the image-cropper library (com.theartofdev.edmodo.cropper), written for this
 * project: the overlay that keeps and draws the crop rectangle, in bitmap coordinates, and lets a
 * drag move it (inside) or resize it (at a corner).
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class CropOverlayView extends View {
    /** The crop rectangle in bitmap pixels. */
    final Rect rect = new Rect();
    /** The rectangle and the touch point (bitmap pixels) when the drag began. */
    private final Rect dragStart = new Rect();
    private float downX, downY;
    /** The dragged corner: 0 top left, 1 top right, 2 bottom left, 3 bottom right; 4 moves; -1 none. */
    private int dragged = -1;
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

    /**
     * A ratio of 0 or below is stored as is here, unlike the image-cropper library's overlay,
     * which throws IllegalArgumentException for it.
     */
    public void setAspectRatioX(int x) {
        aspectRatioX = x;
        if (fixed) {
            reset();
        }
    }

    /**
     * As with the width ratio, 0 or below is accepted here, where the library's overlay throws
     * IllegalArgumentException.
     */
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

    /** How much the image view scales the bitmap to fit it (centred). */
    private float scale() {
        return Math.min((float) getWidth() / imageWidth, (float) getHeight() / imageHeight);
    }

    /** Draws the rectangle where the image view shows the bitmap (centred, scaled to fit). */
    @Override
    protected void onDraw(Canvas canvas) {
        if (imageWidth > 0 && imageHeight > 0) {
            float scale = scale();
            canvas.translate((getWidth() - imageWidth * scale) / 2, (getHeight() - imageHeight * scale) / 2);
            canvas.scale(scale, scale);
            paint.setStrokeWidth(3 / scale);
            canvas.drawRect(rect, paint);
        }
    }

    /** Maps the touch to bitmap pixels as onDraw maps the other way, then moves or resizes the rectangle. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (imageWidth <= 0 || imageHeight <= 0) {
            return false;
        }
        float scale = scale();
        float x = (event.getX() - (getWidth() - imageWidth * scale) / 2) / scale;
        float y = (event.getY() - (getHeight() - imageHeight * scale) / 2) / scale;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A corner is within 24dp, and within a quarter of the rectangle's side, so that its middle moves it.
            float reach = Math.min(24 * getResources().getDisplayMetrics().density / scale, Math.min(rect.width(), rect.height()) / 4f);
            dragged = rect.contains((int) x, (int) y) ? 4 : -1;
            for (int i = 0; i < 4; i++) {
                if (Math.abs(x - (i % 2 == 0 ? rect.left : rect.right)) <= reach
                        && Math.abs(y - (i < 2 ? rect.top : rect.bottom)) <= reach) {
                    dragged = i;
                }
            }
            dragStart.set(rect);
            downX = x;
            downY = y;
            return dragged >= 0;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE || dragged < 0) {
            dragged = -1;
            return true;
        }
        int dx = Math.round(x - downX), dy = Math.round(y - downY);
        if (dragged == 4) {
            rect.set(dragStart);
            rect.offset(Math.max(-dragStart.left, Math.min(imageWidth - dragStart.right, dx)),
                    Math.max(-dragStart.top, Math.min(imageHeight - dragStart.bottom, dy)));
        } else {
            // The opposite corner stays; the size grows away from it, up to the image's edges.
            boolean right = dragged % 2 == 1, bottom = dragged >= 2;
            int anchorX = right ? dragStart.left : dragStart.right;
            int anchorY = bottom ? dragStart.top : dragStart.bottom;
            int maxW = right ? imageWidth - anchorX : anchorX, maxH = bottom ? imageHeight - anchorY : anchorY;
            int w = Math.max(1, Math.min(maxW, dragStart.width() + (right ? dx : -dx)));
            int h = Math.max(1, Math.min(maxH, dragStart.height() + (bottom ? dy : -dy)));
            if (fixed) {
                h = w * aspectRatioY / aspectRatioX;
                if (h > maxH) {
                    h = maxH;
                    w = h * aspectRatioX / aspectRatioY;
                }
            }
            rect.set(right ? anchorX : anchorX - w, bottom ? anchorY : anchorY - h,
                    right ? anchorX + w : anchorX, bottom ? anchorY + h : anchorY);
        }
        invalidate();
        return true;
    }
}
