/*
 * Draws a sticker bitmap through a Matrix and lets the user move, pinch-scale, rotate, flip,
 * restack and delete it. onDraw maps the bitmap's corners through the matrix each frame and
 * rebuilds the four handle rectangles from them. onTouchEvent hit-tests those rectangles, so taps
 * use the handle positions from the last draw. A touch-down sets one mode flag (dragging,
 * rotating, or scaling on a second finger), ACTION_MOVE turns that mode into matrix changes, and
 * UP or CANCEL clears the flags. setBitmap expects matrix, the Rects, the paints and
 * viewWidth/viewHeight to be set already, and it fixes the scale limits. Touches also change
 * EditActivity's shared sticker list, its canvas layout and its current selection.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.lanvirel.thuglifephotoeditor.EditActivity;
import com.lanvirel.thuglifephotoeditor.R;

import editor.BaseStickerView;
import app.task.EditActivityCallback;

public final class StickerView extends BaseStickerView {
    /**
     * Pivot for pinch scaling and for rotate-handle rotation and scaling. updateCenter sets it
     * when a gesture starts.
     */
    public PointF center;
    public StickerOperationListener operationListener;
    public Bitmap flipIcon;
    public Bitmap rotateIcon;
    public Rect flipArea;
    public Rect closeArea;
    public Rect rotateArea;
    public Paint borderPaint;
    public Rect borderRect;
    /**
     * Kept alongside stickerBitmap and returned by getBitmap. setBitmap, setEraseImageBitmap and
     * flips change both, but setStickerFilterBitmap changes only stickerBitmap.
     */
    public Bitmap bitmap2;
    public Matrix matrix;
    public int viewWidth;
    public int viewHeight;
    public boolean inEdit;
    /**
     * Half the bitmap's diagonal in bitmap pixels. Dividing a touch's distance from center by it
     * gives the scale estimate used by the rotate handle.
     */
    public double maxOffset;

    /**
     * Lower and upper scale limits, derived from viewWidth in setBitmap.
     */
    public float minScale;
    public boolean isScaling;
    public boolean isDragging;
    public boolean isRotating;
    public float maxScale;
    public float startPinchDistance;
    public float startAngle;

    public Bitmap layerIcon;
    public int value;
    public Bitmap closeIcon;
    public Rect layerArea;
    public Bitmap stickerBitmap;

    public float originalWidth;

    public Paint BitmapPaint;

    public float scale;
    /**
     * Distance from center at the previous accepted rotate-handle move. Each move scales by the
     * ratio of the new distance to this value.
     */
    public float lastDistance;

    public boolean isFlipped;

    public int layerIconWidth;

    public int layerIconHeight;
    public int closeIconWidth;

    public float lastX;
    public float lastY;
    public int closeIconHeight;
    public int rotateIconWidth;
    public int rotateIconHeight;


    public StickerView(Context context) {
        super(context);
    }

    public Bitmap getBitmap() {
        return bitmap2;
    }

    public int getOpacity() {
        return BitmapPaint.getAlpha();
    }

    public int getVal() {
        return value;
    }


    /**
     * Returns a new mirrored bitmap. The source is left as it is, and filtering is on.
     */
    public static Bitmap flipBitmapHorizontally(Bitmap sourceBitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1, 1); // Horizontally flip the image
        return Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
    }

    /**
     * Edges count as inside, and only the first pointer is tested.
     */
    public static boolean isPointInRect(MotionEvent event, Rect rect) {
        int left = rect.left;
        int right = rect.right;
        int top = rect.top;
        int bottom = rect.bottom;

        return event.getX(0) >= left && event.getX(0) <= right && event.getY(0) >= top && event.getY(0) <= bottom;
    }

    /**
     * Returns 0 unless exactly two pointers are down, so callers treat 0 as "no pinch".
     */
    public static float getPinchDistance(MotionEvent rawEvent) {
        float distance = 0;
        if (rawEvent.getPointerCount() == 2) {
            float deltaX = rawEvent.getX(0) - rawEvent.getX(1);
            float deltaY = rawEvent.getY(0) - rawEvent.getY(1);
            distance = (float) Math.sqrt((deltaX * deltaX) + (deltaY * deltaY));

        }
        return distance;
    }

    /**
     * Distance of the first pointer from center, in view pixels.
     */
    public final float getDistanceFromCenter(MotionEvent rawEvent) {
        return (float) Math.hypot(rawEvent.getX(0) - center.x, rawEvent.getY(0) - center.y);
    }

    public final boolean isInsideImage(MotionEvent rawEvent) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Maps bitmap corners (0,0), (w,0), (0,h) and (w,h) through the matrix. Perspective terms
        // are ignored.
        float x1 = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
        float y1 = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y];
        float x2 = values[Matrix.MSCALE_X] * stickerBitmap.getWidth() + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
        float y2 = values[Matrix.MSKEW_Y] * stickerBitmap.getWidth() + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y];
        float x3 = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * stickerBitmap.getHeight() + values[Matrix.MTRANS_X];
        float y3 = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * stickerBitmap.getHeight() + values[Matrix.MTRANS_Y];
        float x4 = values[Matrix.MSCALE_X] * stickerBitmap.getWidth() + values[Matrix.MSKEW_X] * stickerBitmap.getHeight() + values[Matrix.MTRANS_X];
        float y4 = values[Matrix.MSKEW_Y] * stickerBitmap.getWidth() + values[Matrix.MSCALE_Y] * stickerBitmap.getHeight() + values[Matrix.MTRANS_Y];

        // Orders the corners top-left, top-right, bottom-right, bottom-left, so consecutive
        // entries form the quad's sides.
        float[] xPoints = {x1, x2, x4, x3};
        float[] yPoints = {y1, y2, y4, y3};

        float pX = rawEvent.getX(0);
        float pY = rawEvent.getY(0);

        // Side lengths of the mapped quad.
        double a1 = Math.hypot(xPoints[0] - xPoints[1], yPoints[0] - yPoints[1]);
        double a2 = Math.hypot(xPoints[1] - xPoints[2], yPoints[1] - yPoints[2]);
        double a3 = Math.hypot(xPoints[2] - xPoints[3], yPoints[2] - yPoints[3]);
        double a4 = Math.hypot(xPoints[3] - xPoints[0], yPoints[3] - yPoints[0]);

        // Distances from the touch to each corner, which are the other two sides of the triangle
        // built on each quad side.
        double b1 = Math.hypot(pX - xPoints[0], pY - yPoints[0]);
        double b2 = Math.hypot(pX - xPoints[1], pY - yPoints[1]);
        double b3 = Math.hypot(pX - xPoints[2], pY - yPoints[2]);
        double b4 = Math.hypot(pX - xPoints[3], pY - yPoints[3]);


        // Semiperimeters of the four triangles, used by Heron's formula below.
        double u1 = (a1 + b1 + b2) / 2;
        double u2 = (a2 + b2 + b3) / 2;
        double u3 = (a3 + b3 + b4) / 2;
        double u4 = (a4 + b4 + b1) / 2;

        // Sum of the four triangle areas (Heron) equals the quad area when the point is inside
        double s = Math.sqrt(u1 * (u1 - a1) * (u1 - b1) * (u1 - b2)) +
                Math.sqrt(u2 * (u2 - a2) * (u2 - b2) * (u2 - b3)) +
                Math.sqrt(u3 * (u3 - a3) * (u3 - b3) * (u3 - b4)) +
                Math.sqrt(u4 * (u4 - a4) * (u4 - b4) * (u4 - b1));

        // a1*a2 is side times side, which is the area while the matrix holds only scale, rotation
        // and translation. A point outside makes the triangle sum larger. For example, a 100x50
        // sticker has area 5000, so anything past 0.5 away from 5000 is rejected. If rounding
        // makes a product under a root negative, s becomes NaN and the test is false.
        double S1 = Math.abs((a1 * a2) - s);
        double error = 0.5;

        return S1 < error;
    }


    /**
     * Enlarges the rotate handle's rect by 20 px on every side, so the small icon is easier to
     * grab.
     */
    public final boolean isInsideRotateArea(MotionEvent rawEvent) {
        final int rotateAreaLeft = rotateArea.left - 20;
        final int rotateAreaTop = rotateArea.top - 20;
        final int rotateAreaRight = rotateArea.right + 20;
        final int rotateAreaBottom = rotateArea.bottom + 20;
        return rawEvent.getX(0) >= rotateAreaLeft && rawEvent.getX(0) <= rotateAreaRight && rawEvent.getY(0) >= rotateAreaTop && rawEvent.getY(0) <= rotateAreaBottom;
    }

    /**
     * Sets center halfway between the first pointer and the mapped top-left corner. With the
     * corner at (100,100) and a touch on the bottom-right handle at (300,260), center becomes
     * (200,180), roughly the sticker's middle.
     */
    public final void updateCenter(MotionEvent rawEvent) {
        float[] values = new float[9];
        matrix.getValues(values);
        float x = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
        float y = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y];
        float x1 = rawEvent.getX(0) + x;
        float y1 = rawEvent.getY(0) + y;
        center.set(x1 / 2, y1 / 2);
    }

    /**
     * Angle in degrees of the first pointer around the mapped top-left corner, in the range -180
     * to 180.
     */
    public final float getTouchAngle(MotionEvent rawEvent) {
        float[] values = new float[9];
        matrix.getValues(values);
        float x = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
        float y = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y];
        return (float) Math.toDegrees(Math.atan2(rawEvent.getY(0) - y, rawEvent.getX(0) - x));
    }

    /**
     * Does nothing until a bitmap is set. The handle rects it writes are what onTouchEvent
     * hit-tests later.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        if (stickerBitmap != null) {
            float[] values = new float[9];
            matrix.getValues(values);
            float x1 = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
            float y1 = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y];
            float x2 = values[Matrix.MSCALE_X] * stickerBitmap.getWidth() + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
            float y2 = values[Matrix.MSKEW_Y] * stickerBitmap.getWidth() + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y];
            float x3 = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * stickerBitmap.getHeight() + values[Matrix.MTRANS_X];
            float y3 = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * stickerBitmap.getHeight() + values[Matrix.MTRANS_Y];
            float x4 = values[Matrix.MSCALE_X] * stickerBitmap.getWidth() + values[Matrix.MSKEW_X] * stickerBitmap.getHeight() + values[Matrix.MTRANS_X];
            float y4 = values[Matrix.MSKEW_Y] * stickerBitmap.getWidth() + values[Matrix.MSCALE_Y] * stickerBitmap.getHeight() + values[Matrix.MTRANS_Y];
            // save and restore bracket the drawing. The matrix is passed to drawBitmap, not
            // applied to the canvas.
            canvas.save();
            canvas.drawBitmap(stickerBitmap, matrix, BitmapPaint);
            float closeButtonSize = 0;

            // Close sits on the top-right corner, rotate on the bottom-right, flip on the
            // bottom-left and layer on the top-left, each centred on its corner. The flip rect
            // uses the layer icon's size.
            closeArea.left = (int) (x2 - (closeIconWidth / 2));
            closeArea.right = (int) (x2 + closeIconWidth / 2);
            closeArea.top = (int) (y2 - (closeIconHeight / 2));
            closeArea.bottom = (int) (y2 + closeIconHeight / 2);

            rotateArea.left = (int) (x4 - (rotateIconWidth / 2));
            rotateArea.right = (int) (x4 + rotateIconWidth / 2);
            rotateArea.top = (int) (y4 - (rotateIconHeight / 2));
            rotateArea.bottom = (int) (y4 + rotateIconHeight / 2);

            flipArea.left = (int) (x3 - (layerIconWidth / 2));
            flipArea.right = (int) (x3 + layerIconWidth / 2);
            flipArea.top = (int) (y3 - (layerIconHeight / 2));
            flipArea.bottom = (int) (y3 + layerIconHeight / 2);

            layerArea.left = (int) (x1 - (layerIconWidth / 2));
            layerArea.right = (int) (x1 + layerIconWidth / 2);
            layerArea.top = (int) (y1 - (layerIconHeight / 2));
            layerArea.bottom = (int) (y1 + layerIconHeight / 2);


            // With closeButtonSize at 0, this rect shrinks to the single mapped top-left point.
            borderRect.left = (int) (x1 - closeButtonSize);
            borderRect.right = (int) (x1 + closeButtonSize);
            borderRect.top = (int) (y1 - closeButtonSize);
            borderRect.bottom = (int) (y1 + closeButtonSize);

            // The border outline and the handle icons appear only while this sticker is the one
            // being edited. The bitmap is always drawn.
            if (inEdit) {
                canvas.drawLine(x1, y1, x2, y2, borderPaint);
                canvas.drawLine(x2, y2, x4, y4, borderPaint);
                canvas.drawLine(x3, y3, x4, y4, borderPaint);
                canvas.drawLine(x3, y3, x1, y1, borderPaint);

                canvas.drawBitmap(closeIcon, null, closeArea, null);
                canvas.drawBitmap(rotateIcon, null, rotateArea, null);
                canvas.drawBitmap(flipIcon, null, flipArea, null);
                canvas.drawBitmap(layerIcon, null, this.layerArea, null);

            }
            canvas.restore();
        }
    }

    /**
     * Touch handling. A down event that misses every handle and the image returns false, so this
     * view gets no further events for that gesture and the selection block at the end is skipped.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent rawEvent) {

        boolean isHandled = true;
        switch (rawEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (isPointInRect(rawEvent, closeArea)) {
                    // Deletion works only while in edit mode with a listener. It removes the view
                    // held by the callback from both the activity's list and the shared canvas
                    // layout.
                    if (inEdit && operationListener != null) {
                        EditActivityCallback callback = (EditActivityCallback) operationListener;
                        ((EditActivity) callback.activity).stickerViews.remove((StickerView) callback.stickerText);
                        EditActivity.canvasLayout.removeView((StickerView) callback.stickerText);
                    }

                } else if (isInsideRotateArea(rawEvent)) {
                    // Starts a combined rotate-and-scale gesture. The angle, pivot and distance
                    // recorded here are the baselines the first move compares against.
                    isRotating = true;
                    startAngle = getTouchAngle(rawEvent);
                    updateCenter(rawEvent);
                    lastDistance = getDistanceFromCenter(rawEvent);

                } else if (isPointInRect(rawEvent, flipArea)) {
                    // Flipping is ignored unless the sticker is in edit mode. Both bitmaps are
                    // mirrored, and isFlipped tracks the state so the icon shows whether the
                    // sticker is currently mirrored.
                    if (inEdit) {

                        PointF c = new PointF();
                        float[] values = new float[9];
                        matrix.getValues(values);
                        float x1 = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
                        float x2 = values[Matrix.MSCALE_X] * stickerBitmap.getWidth() + values[Matrix.MSKEW_X] * stickerBitmap.getHeight() + values[Matrix.MTRANS_X];
                        float y1 = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y];
                        float y2 = values[Matrix.MSKEW_Y] * stickerBitmap.getWidth() + values[Matrix.MSCALE_Y] * stickerBitmap.getHeight() + values[Matrix.MTRANS_Y];
                        c.set((x1 + x2) / 2, (y1 + y2) / 2);

                        stickerBitmap = flipBitmapHorizontally(stickerBitmap);
                        bitmap2 = flipBitmapHorizontally(bitmap2);
                        if (isFlipped) {
                            isFlipped = false;
                            flipIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_flip);
                        } else {
                            isFlipped = true;
                            flipIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_flip_on);
                        }
                        invalidate();
                    }
                } else if (isPointInRect(rawEvent, layerArea)) {
                    // Raises the view to the top of its parent, then moves it to the end of
                    // stickerViews, so the list order follows the drawing order. Nothing moves if
                    // it is already last.
                    bringToFront();
                    if (operationListener != null) {
                        EditActivity activity = (EditActivity) ((EditActivityCallback) operationListener).activity;
                        int indexPosition = activity.stickerViews.indexOf(this);
                        if (indexPosition != activity.stickerViews.size() - 1) {
                            StickerView removed = (StickerView) activity.stickerViews.remove(indexPosition);
                            activity.stickerViews.add(activity.stickerViews.size(), removed);
                        }
                    }
                } else if (isInsideImage(rawEvent)) {
                    // Starts a drag from the image body. lastX and lastY are the baseline for the
                    // first translate.
                    isDragging = true;
                    lastX = rawEvent.getX(0);
                    lastY = rawEvent.getY(0);
                } else if (isPointInRect(rawEvent, borderRect)) {
                    // A touch on the anchor point is consumed without starting a drag
                } else if (isInsideImage(rawEvent)) {
                    isDragging = true;
                    lastX = rawEvent.getX(0);
                    lastY = rawEvent.getY(0);
                } else {
                    isHandled = false;
                }

                break;
            }
            // UP and CANCEL both end whichever gesture was active.
            case MotionEvent.ACTION_UP:
                isRotating = false;
                isDragging = false;
                isScaling = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                isRotating = false;
                isDragging = false;
                isScaling = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                // Pinch zoom. The factor is relative to the distance when the second finger
                // landed, and it is applied again on every move. Starting at 200 px and now at 300
                // px gives 1 + 0.09 * 0.5 = 1.045 per event.
                if (this.isScaling) {
                    float distance = getPinchDistance(rawEvent);
                    if (distance != 0 && distance >= 20) {
                        this.scale = 1 + 0.09f * ((distance / this.startPinchDistance) - 1);
                    } else {
                        this.scale = 1;
                    }
                    // Estimates the resulting on-screen scale from the horizontal gap between the
                    // bottom-left and bottom-right handle rects, times the proposed factor, over
                    // the bitmap width. Shrinking at or below minScale, or growing at or above
                    // maxScale, is cancelled by resetting the factor to 1.
                    float newScaleMin = (Math.abs(this.flipArea.left - this.rotateArea.left) * this.scale) / originalWidth;
                    if ((newScaleMin <= this.minScale && this.scale < 1) || (newScaleMin >= this.maxScale && this.scale > 1)) {
                        this.scale = 1;
                    } else {
                        this.lastDistance = getDistanceFromCenter(rawEvent);
                    }
                    this.matrix.postScale(this.scale, this.scale, this.center.x, this.center.y);
                    invalidate();
                } else if (isRotating) {
                    // Rotates by twice the change in touch angle since the last move, around
                    // center, then takes the current angle as the new baseline.
                    matrix.postRotate((this.getTouchAngle(rawEvent) - startAngle) * 2f, center.x, center.y);
                    startAngle = this.getTouchAngle(rawEvent);
                    // The scale factor is the ratio of the current distance from center to the
                    // last accepted one. At 120 px now and 100 px before, the sticker grows by
                    // 1.2.
                    float deltaDistance = getDistanceFromCenter(rawEvent) / lastDistance;
                    double newScaleMin = this.getDistanceFromCenter(rawEvent) / maxOffset;
                    // Accepted only while staying between minScale and maxScale, or while moving
                    // back toward them. Otherwise the factor is 1, and rotation stops once the
                    // finger has left the enlarged rotate area.
                    if ((newScaleMin > this.minScale || deltaDistance >= 1) && (newScaleMin < this.maxScale || deltaDistance <= 1)) {
                        this.lastDistance = this.getDistanceFromCenter(rawEvent);
                    } else {
                        deltaDistance = 1;
                        if (!this.isInsideRotateArea(rawEvent)) {
                            this.isRotating = false;
                        }
                    }
                    matrix.postScale(deltaDistance, deltaDistance, center.x, center.y);
                    invalidate();

                } else if (isDragging) {
                    float newX = rawEvent.getX(0);
                    float newY = rawEvent.getY(0);
                    // The finger position is held 50 px inside canvasLayout's bounds, so the
                    // sticker stops following once the finger leaves that band.
                    if (newX <= 50) {
                        newX = 50;
                    }
                    if (newY <= 50) {
                        newY = 50;
                    }
                    if (newX > EditActivity.canvasLayout.getWidth() - 50) {
                        newX = EditActivity.canvasLayout.getWidth() - 50;
                    }
                    if (newY > EditActivity.canvasLayout.getHeight() - 50) {
                        newY = EditActivity.canvasLayout.getHeight() - 50;
                    }
                    matrix.postTranslate(newX - lastX, newY - lastY);
                    lastX = newX;
                    lastY = newY;
                    invalidate();
                }
                break;
            }
            // A second finger starts pinch scaling only if the two pointers are more than 20 px
            // apart. Either way, any drag or rotate in progress is cancelled.
            case MotionEvent.ACTION_POINTER_DOWN: {
                if (getPinchDistance(rawEvent) > 20) {
                    startPinchDistance = getPinchDistance(rawEvent);
                    isScaling = true;
                    updateCenter(rawEvent);

                } else {
                    isScaling = false;
                }
                isDragging = false;
                isRotating = false;
                break;
            }
        }
        // Every handled event, including moves and ups, makes this sticker the selection. It hides
        // the active text view's controls, takes edit mode from the previous currentSticker, which
        // must not be null, and raises this view.
        if (isHandled && operationListener != null) {
            EditActivity activity = (EditActivity) ((EditActivityCallback) operationListener).activity;
            EditableItemView currentTextView = EditActivity.activeTextView;
            if (currentTextView != null) {
                currentTextView.setControlItemsHidden(true);
            }
            activity.currentSticker.setInEdit(false);
            activity.currentSticker = this;
            bringToFront();
            activity.currentSticker.setInEdit(true);
        }
        return isHandled;
    }

    /**
     * Replaces the sticker and resets its placement, so earlier moves, rotations and scales are
     * discarded.
     */
    public void setBitmap(Bitmap bitmap) {
        matrix.reset();
        stickerBitmap = bitmap;
        bitmap2 = bitmap;
        // Half the diagonal. A 400x300 bitmap gives 250.
        maxOffset = Math.hypot(bitmap.getWidth(), stickerBitmap.getHeight()) / 2;
        // The longer side sets the limits against viewWidth, including for tall bitmaps. With
        // viewWidth 1080 and a 400x300 bitmap, viewWidth/8 is 135 by integer division, so minScale
        // = 135/400 = 0.3375 and maxScale = 1080/400 = 2.7. A side shorter than 135 gets minScale
        // 1, and a side wider than the view gets maxScale 1.
        if (stickerBitmap.getWidth() >= stickerBitmap.getHeight()) {
            if (stickerBitmap.getWidth() < viewWidth / 8) {
                minScale = 1;
            } else {
                minScale = 1f * (viewWidth / 8) / stickerBitmap.getWidth();
            }


            if (stickerBitmap.getWidth() <= viewWidth) {
                maxScale = 1f * viewWidth / stickerBitmap.getWidth();
            } else {
                maxScale = 1;
            }

        } else {
            if (stickerBitmap.getHeight() < viewWidth / 8) {
                minScale = 1;
            } else {
                minScale = 1f * (viewWidth / 8) / stickerBitmap.getHeight();
            }


            if (stickerBitmap.getHeight() <= viewWidth) {
                maxScale = 1f * viewWidth / stickerBitmap.getHeight();
            } else {
                maxScale = 1;
            }

        }

        // Handle icons are decoded again on every call. Their hit and draw sizes are 20% of the
        // decoded size.
        layerIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.sticker_layer);
        closeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.sticker_close);
        flipIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.sticker_flip);
        rotateIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.sticker_rotate);

        closeIconWidth = (int) (closeIcon.getWidth() * 0.2f);
        closeIconHeight = (int) (closeIcon.getHeight() * 0.2f);
        rotateIconWidth = (int) (rotateIcon.getWidth() * 0.2f);
        rotateIconHeight = (int) (rotateIcon.getHeight() * 0.2f);
        flipIcon.getWidth();
        flipIcon.getHeight();
        layerIconWidth = (int) (layerIcon.getWidth() * 0.2f);
        layerIconHeight = (int) (layerIcon.getHeight() * 0.2f);

        int originalWidth1 = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        originalWidth = originalWidth1;
        // The starting scale is a quarter of minScale plus maxScale, about 0.76 in the example
        // above. Scaling about the bitmap's centre keeps that centre fixed, so the translate
        // places it at half the view width and a quarter of the view height.
        float scale1 = (maxScale + minScale)/4;
        float dx = originalWidth1 / 2;
        float dy = originalHeight / 2;
        matrix.postScale(scale1, scale1, dx, dy);
        matrix.postTranslate(viewWidth / 2 - dx, viewHeight / 4 - dy);

        invalidate();
    }

    /**
     * Swaps in new pixels but keeps the current matrix, so the sticker stays where it is. The
     * bitmap should keep the same dimensions for the handles to keep fitting its corners.
     */
    public void setEraseImageBitmap(Bitmap showBitmap) {
        stickerBitmap = showBitmap;
        bitmap2 = showBitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /**
     * Opacity is the bitmap paint's alpha, from 0 to 255. It does not affect the border or handle
     * icons.
     */
    public void setOpacity(int opacity) {
        BitmapPaint.setAlpha(opacity);
        invalidate();
    }

    public void setOperationListener(StickerOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Changes only the drawn bitmap. bitmap2, and so getBitmap, keeps the earlier image.
     */
    public void setStickerFilterBitmap(Bitmap bitmap) {
        stickerBitmap = bitmap;
        invalidate();
    }

    public void setVal(int value) {
        this.value = value;
        invalidate();
    }
}
