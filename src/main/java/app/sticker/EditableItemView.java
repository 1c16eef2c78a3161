/*
 * Abstract frame layout for an editable on-canvas item made of a border view plus four icon views
 * (rotate, scale, edit, delete). setControlItemsHidden shows or hides all five views together, and
 * subclasses expose their text view and main view. A static helper converts dp to pixels.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.border.BorderView;

public abstract class EditableItemView extends FrameLayout {
    /**
     * Static, so one pivot value is shared by every instance of every subclass.
     */
    public static double pivotX;
    public static double pivotY;
    public static double pivotZ;
    public BorderView borderView;
    public long downTime;
    public ImageView rotateIcon;
    public ImageView scaleIcon;
    public ImageView editIcon;
    public ImageView deleteIcon;
    public StickerCallback operationListener;
    public float startX;
    public float startY;
    public int screenHeight;
    public int mode;
    public float lastTouchX;
    public float lastTouchY;
    public int screenWidth;

    public EditableItemView(Context context) {
        super(context);
    }

    public static int dpToPx(float dpValue, Context context) {
        // Scales by densityDpi / 160 and truncates: at 320 dpi, 10 dp gives 20 px.
        return (int) (context.getResources().getDisplayMetrics().densityDpi / 160.0f * dpValue);
    }

    /**
     * Declared final, so subclasses cannot replace the frame layout's drawing.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    /**
     * All five control views must be non-null before this is called. INVISIBLE keeps their layout
     * space, so the item's size does not change when the controls are hidden.
     */
    public void setControlItemsHidden(boolean isHidden) {
        int visibility;
        View border = borderView;
        if (isHidden) {
            visibility = View.INVISIBLE;
        } else {
            visibility = View.VISIBLE;
        }
        border.setVisibility(visibility);
        editIcon.setVisibility(visibility);
        deleteIcon.setVisibility(visibility);
        rotateIcon.setVisibility(visibility);
        scaleIcon.setVisibility(visibility);
    }

    public void setOperationListener(StickerCallback operationListener) {
        this.operationListener = operationListener;
    }

    public abstract StickerTextView getCurrentTextView();

    public abstract View getMainView();
}
