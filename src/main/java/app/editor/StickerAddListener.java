/*
 * Turns a tap on a sticker thumbnail into a new image sticker on the editing canvas. The listener
 * reads the activity and resource prefix from the ThumbnailAdapter it was built with, then loads
 * the drawable named after the tapped position. It adds the sticker to the static canvas layout
 * and to the activity's sticker list. The new sticker then becomes the activity's current sticker,
 * and the thumbnail panel is emptied and hidden.
 */
package app.editor;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvirel.thuglifephotoeditor.EditActivity;
import com.lanvirel.thuglifephotoeditor.R;

import app.sticker.EditableItemView;
import app.sticker.StickerView;
import app.task.EditActivityCallback;
import util.AnimUtils;

/**
 * Click listener for sticker thumbnails.
 */
public final class StickerAddListener implements View.OnClickListener {
    public final int action;
    /**
     * Typed as a plain adapter, but action 0 casts it to ThumbnailAdapter, so that case needs one.
     */
    public final RecyclerView.Adapter target;
    public final int position;

    public StickerAddListener(RecyclerView.Adapter adapter, int position, int action) {
        this.action = action;
        this.target = adapter;
        this.position = position;
    }

    /**
     * Action 0 adds the tapped thumbnail as a new sticker. Any other action does nothing.
     */
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ThumbnailAdapter adapter = (ThumbnailAdapter) target;
                EditActivity activity = adapter.activity;
                String prefix = adapter.resourcePrefix;
                // Drawables are numbered from 1 while positions start at 0; for example, prefix
                // "beard" and position 4 give the name "beard_5".
                int number = position + 1;
                StickerView stickerView = new StickerView(activity.getApplicationContext());
                stickerView.center = new PointF();
                stickerView.isDragging = false;
                stickerView.isScaling = false;
                stickerView.matrix = new Matrix();
                stickerView.inEdit = true;
                // The sticker starts in edit mode with scale limits 0.1 to 1.2, and with fresh
                // rects for its close, rotate, flip and layer areas and its border.
                stickerView.minScale = 0.1f;
                stickerView.maxScale = 1.2f;
                stickerView.startAngle = 0.0f;
                stickerView.editable = true;
                stickerView.mode = 1;
                stickerView.closeArea = new Rect();
                stickerView.rotateArea = new Rect();
                stickerView.flipArea = new Rect();
                stickerView.layerArea = new Rect();
                stickerView.borderRect = new Rect();
                stickerView.borderPaint = new Paint();
                stickerView.BitmapPaint = new Paint();
                stickerView.borderPaint.setColor(Color.GRAY);
                stickerView.borderPaint.setAntiAlias(true);
                stickerView.borderPaint.setDither(true);
                stickerView.borderPaint.setStyle(Paint.Style.STROKE);
                stickerView.borderPaint.setStrokeWidth(2.0f);
                // Its view size is taken from the whole screen in pixels, not from the canvas.
                DisplayMetrics displayMetrics = stickerView.getResources().getDisplayMetrics();
                stickerView.viewWidth = displayMetrics.widthPixels;
                stickerView.viewHeight = displayMetrics.heightPixels;
                Resources resources = activity.getResources();
                // getIdentifier looks the name up at run time and returns 0 when no drawable has
                // that name.
                int identifier = resources.getIdentifier(prefix + "_" + number, "drawable", activity.getPackageName());
                stickerView.setBitmap(BitmapFactory.decodeResource(activity.getResources(), identifier));
                // An active text sticker has its control items hidden, so its handles don't show
                // alongside the new sticker's.
                EditableItemView editableItemView = EditActivity.activeTextView;
                if (editableItemView != null) {
                    editableItemView.setControlItemsHidden(true);
                }
                stickerView.setOperationListener(new EditActivityCallback(activity, stickerView, 15));
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                EditActivity.canvasLayout.addView(stickerView, layoutParams);
                activity.stickerViews.add(stickerView);
                // The previous current sticker leaves edit mode before the new one replaces it, so
                // the two are not both in edit mode.
                StickerView stickerView2 = activity.currentSticker;
                if (stickerView2 != null) {
                    stickerView2.setInEdit(false);
                }
                activity.currentSticker = stickerView;
                stickerView.setInEdit(true);
                AnimUtils.tintText(activity, R.color.white, activity.optionLabel1);
                AnimUtils.tintImage(activity, R.color.white, activity.optionButton1);
                // Removing the recycler's child views and hiding the panel closes the picker after
                // a single pick.
                activity.thumbnailRecycler.removeAllViews();
                activity.stickerListPanel.setVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }
}
