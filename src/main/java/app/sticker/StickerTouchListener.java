/*
 * Routes touch events from a text item and its rotate, scale and delete handles to the matching
 * edit, choosing the branch by the touched view's tag string. Dragging the item body moves it by
 * the raw-screen delta since the last event. A press on the body also selects the item in the
 * editing screen, moves it to the end of the text list, and opens the text dialog on a quick
 * second press. The rotate handle turns the item toward the finger. The scale handle resizes the
 * layout width and height against a pivot recorded on press, and the delete handle removes the
 * item from the canvas. Pivot values are static fields on EditableItemView, shared by all
 * instances, so a scale move depends on the press that set them.
 */
package app.sticker;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvirel.thuglifephotoeditor.EditActivity;
import com.lanvirel.thuglifephotoeditor.R;

import util.AnimUtils;
import java.io.PrintStream;
import java.util.ArrayList;

import app.task.EditActivityCallback;

/**
 * Holds one item and changes its position, size, rotation and touch-tracking fields. The tag of
 * the view passed to onTouch decides which of the four behaviours runs.
 */
public final class StickerTouchListener implements View.OnTouchListener {
    /**
     * Typed as EditableItemView though built from a StickerTextView. lastTouchX/Y, downTime and
     * startX/Y live on this item, so they persist between events of a gesture.
     */
    public final EditableItemView sticker;

    public StickerTouchListener(StickerTextView sticker) {
        this.sticker = sticker;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (view.getTag().equals("DraggableViewGroup")) {
                        // getAction() keeps pointer-index bits, so secondary-pointer events match
                        // none of these cases.
                        switch (event.getAction()) {
                                // A press on the body selects this item, raises it in the text
                                // list, and checks for a double tap, in that order.
                                case MotionEvent.ACTION_DOWN:
                                        Log.v("com.appwallet.petphotoeditor", "sticker view action down");
                                        // Raw coordinates are screen-based, so they don't shift as
                                        // setX/setY move the view. Local event coordinates would
                                        // change with every move and skew the delta.
                                        sticker.lastTouchX = event.getRawX();
                                        sticker.lastTouchY = event.getRawY();
                                        StickerCallback stickerCallback = sticker.operationListener;
                                        if (stickerCallback != null) {
                                                // The listener must be an EditActivityCallback. Any
                                                // other StickerCallback makes this cast throw.
                                                EditActivityCallback callback = (EditActivityCallback) stickerCallback;
                                                StickerView stickerView = callback.activity.currentSticker;
                                                if (stickerView != null) {
                                                        // Any image sticker currently being edited leaves
                                                        // edit mode before the text item takes over the
                                                        // panels.
                                                        stickerView.setInEdit(false);
                                                }
                                                callback.activity.deselectStickers();
                                                callback.activity.deselectTextViews();
                                                callback.activity.hidePanels();
                                                callback.activity.textEditPanel.setVisibility(View.VISIBLE);
                                                // activeTextView is static and must be set before
                                                // the setControlItemsHidden and seek bar calls
                                                // below, which read it back.
                                                EditActivity.activeTextView = (StickerTextView) callback.stickerText;
                                                // Copies this item's font type into the activity's
                                                // bold flag, so the bold control matches the
                                                // selected text.
                                                callback.activity.boldToggled = ((StickerTextView) callback.stickerText).getFonttype();
                                                callback.activity.textDialog.setTextView((StickerTextView) callback.stickerText);
                                                // Option button and label 3 are tinted with the
                                                // unselected colour while the text panel is shown.
                                                AnimUtils.tintImage(callback.activity, R.color.mode_unselected, callback.activity.optionButton3);
                                                AnimUtils.tintText(callback.activity, R.color.mode_unselected, callback.activity.optionLabel3);
                                                callback.activity.textEditPanel.setVisibility(View.VISIBLE);
                                                EditActivity.activeTextView.setControlItemsHidden(false);
                                                callback.activity.updateMenuState();
                                                // The seek bar takes the text size truncated to an
                                                // int; a size of 42.7 gives progress 42.
                                                callback.activity.textSizeSeekBar.setProgress((int) EditActivity.activeTextView.getTextSize());
                                                callback.activity.stickerListPanel.setVisibility(View.INVISIBLE);
                                        }
                                        // Move the touched text to the end of the list so it is treated as top-most
                                        StickerCallback stickerCallback2 = sticker.operationListener;
                                        if (stickerCallback2 != null) {
                                                EditActivityCallback callback = (EditActivityCallback) stickerCallback2;
                                                // Example: with three items and the touched one at
                                                // index 0, it is removed and appended, ending at
                                                // index 2. If it is already last, the list is left
                                                // as is.
                                                int indexOf = callback.activity.textViewList.indexOf((StickerTextView) callback.stickerText);
                                                if (indexOf != callback.activity.textViewList.size() - 1) {
                                                        StickerTextView remove = (StickerTextView) callback.activity.textViewList.remove(indexOf);
                                                        ArrayList arrayList = callback.activity.textViewList;
                                                        // add(size, item) appends; the size is read after
                                                        // the removal, so this is the new last slot.
                                                        arrayList.add(arrayList.size(), remove);
                                                }
                                        }
                                        // A second tap within 200 ms opens the text dialog
                                        long currentTimeMillis = System.currentTimeMillis();
                                        Log.d("com.appwallet.petphotoeditor", "" + (currentTimeMillis - sticker.downTime));
                                        // downTime is only updated when the gap exceeds 200 ms.
                                        // With a press at 1000, a press at 1150 (gap 150) opens
                                        // the dialog and keeps downTime at 1000. A press at 1180
                                        // (gap 180) opens it again. A press at 1250 (gap 250) just
                                        // resets downTime to 1250.
                                        if (currentTimeMillis - sticker.downTime <= 200) {
                                                StickerCallback stickerCallback3 = sticker.operationListener;
                                                if (stickerCallback3 != null) {
                                                        EditActivityCallback callback = (EditActivityCallback) stickerCallback3;
                                                        callback.activity.textDialog.setTextView((StickerTextView) callback.stickerText);
                                                        callback.activity.textDialog.show();
                                                }
                                        } else {
                                                sticker.downTime = currentTimeMillis;
                                        }
                                        break;
                                // Release only logs; no drag state is cleared, since the next
                                // press overwrites lastTouchX/Y.
                                case MotionEvent.ACTION_UP:
                                        Log.v("com.appwallet.petphotoeditor", "sticker view action up");
                                        break;
                                case MotionEvent.ACTION_MOVE:
                                        Log.v("com.appwallet.petphotoeditor", "sticker view action move");
                                        // Movement since the previous down or move event, in
                                        // screen pixels.
                                        float rawX = event.getRawX() - sticker.lastTouchX;
                                        float rawY = event.getRawY() - sticker.lastTouchY;
                                        PrintStream printStream = System.out;
                                        StringBuilder sb = new StringBuilder();
                                        sb.append("offsetX  +++++++++++++++++++++++++++++ ");
                                        sb.append(rawX);
                                        printStream.println(sb.toString());
                                        StringBuilder sb2 = new StringBuilder();
                                        sb2.append("offsetY  ---------------------------- ");
                                        sb2.append(rawY);
                                        printStream.println(sb2.toString());
                                        // The candidate position is the current one plus the
                                        // delta, then clamped. The lower bound is -50 and the
                                        // upper bound is the canvas size minus 50. Example: with a
                                        // canvas 1080 wide, x = 1100 becomes 1030 and x = -70
                                        // becomes -50. The clamp is on the view's top-left corner
                                        // only, so the item can still reach past the right or
                                        // bottom edge by its own size.
                                        float x = sticker.getX() + rawX;
                                        float y = sticker.getY() + rawY;
                                        if (x <= -50.0f) {
                                            x = -50.0f;
                                        }
                                        if (y <= -50.0f) {
                                            y = -50.0f;
                                        }
                                        // canvasLayout is a static field on EditActivity and must
                                        // already be laid out for getWidth/getHeight to give real
                                        // sizes.
                                        float maxX = ((float) (EditActivity.canvasLayout.getWidth() - 50));
                                        if (x > maxX) {
                                            x = maxX;
                                        }
                                        float maxY = ((float) (EditActivity.canvasLayout.getHeight() - 50));
                                        if (y > maxY) {
                                            y = maxY;
                                        }
                                        sticker.setX(x);
                                        sticker.setY(y);
                                        PrintStream printStream2 = System.out;
                                        StringBuilder sb3 = new StringBuilder();
                                        sb3.append("sticX  +++++++++++++++++++++++++++++ ");
                                        sb3.append(sticker.getX() + rawX);
                                        printStream2.println(sb3.toString());
                                        StringBuilder sb4 = new StringBuilder();
                                        sb4.append("sticY  +++++++++++++++++++++++++++++ ");
                                        sb4.append(sticker.getY() + rawY);
                                        printStream2.println(sb4.toString());
                                        // lastTouch is set to the finger's raw point even when the
                                        // position was clamped. Drag past an edge is not stored
                                        // up, so the item follows at once when the finger turns
                                        // back.
                                        sticker.lastTouchX = event.getRawX();
                                        sticker.lastTouchY = event.getRawY();
                                        PrintStream printStream3 = System.out;
                                        StringBuilder sb5 = new StringBuilder();
                                        sb5.append("move_orgX  +++++++++++++++++++++++++++++ ");
                                        sb5.append(sticker.lastTouchX);
                                        printStream3.println(sb5.toString());
                                        StringBuilder sb6 = new StringBuilder();
                                        sb6.append("move_orgY  ---------------------------- ");
                                        sb6.append(sticker.lastTouchY);
                                        printStream3.println(sb6.toString());
                                        break;
                        }
                } else if (view.getTag().equals("iv_rotate")) {
                        // Only move events rotate; down and up on this handle fall through and are
                        // consumed without change.
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                // Item centre X = parent's x + item's x + half the width. Adding
                                // the parent offset puts the centre on the same basis as the raw
                                // finger coordinates.
                                float x_2 = ((float) ((View) sticker.getParent()).getX()) + sticker.getX();
                                EditableItemView.pivotX = ((float) sticker.getWidth()) / 2.0f + x_2;
                                // The status bar height comes from the system dimen resource, or 0
                                // if the lookup finds nothing. It is added to Y only, because raw
                                // Y is measured from the top of the screen, above the status bar.
                                int identifier = sticker.getResources().getIdentifier("status_bar_height", "dimen", "android");
                                int dimensionPixelSize = identifier > 0 ? sticker.getResources().getDimensionPixelSize(identifier) : 0;
                                float y2 = ((float) ((View) sticker.getParent()).getY()) + sticker.getY();
                                EditableItemView.pivotY = ((double) y2) + ((double) dimensionPixelSize) + ((double) (((float) sticker.getHeight()) / 2.0f));
                                // atan2 of the finger's offset from the centre, converted to
                                // degrees in (-180, 180]. Screen Y grows downward, so angles run
                                // clockwise. Example: a finger 100 px right of and 100 px below
                                // the centre gives 45 degrees.
                                EditableItemView.pivotZ = (Math.atan2(((double) event.getRawY()) - EditableItemView.pivotY, ((double) event.getRawX()) - EditableItemView.pivotX) * 180.0d) / Math.PI;
                                Log.v("com.appwallet.petphotoeditor", "log angle: " + EditableItemView.pivotZ);
                                // The item's rotation is the angle minus 135. The example above
                                // gives -90, and a finger at 135 degrees gives rotation 0.
                                sticker.setRotation(((float) EditableItemView.pivotZ) + -135.0f);
                                StringBuilder sb7 = new StringBuilder();
                                sb7.append("getRotation(): ");
                                sb7.append(sticker.getRotation());
                                Log.v("com.appwallet.petphotoeditor", sb7.toString());
                                // The raw point is stored on the item; the scale branch reads the
                                // same startX/startY fields.
                                sticker.startX = event.getRawX();
                                sticker.startY = event.getRawY();
                        }
                } else if (view.getTag().equals("iv_scale")) {
                        switch (event.getAction()) {
                                // A press on the scale handle records the start point and a pivot.
                                // The pivot sits a quarter of the width and height in from the
                                // item's top-left, not at its centre. Later moves read these
                                // static values.
                                case MotionEvent.ACTION_DOWN:
                                        Log.v("com.appwallet.petphotoeditor", "iv_scale action down");
                                        sticker.getX();
                                        sticker.getY();
                                        sticker.startX = event.getRawX();
                                        sticker.startY = event.getRawY();
                                        int width = sticker.getLayoutParams().width;
                                        int height = sticker.getLayoutParams().height;
                                        event.getRawX();
                                        event.getRawY();
                                        float x_3 = ((float) ((View) sticker.getParent()).getX()) + sticker.getX();
                                        EditableItemView.pivotX = ((float) sticker.getWidth()) / 4.0f + x_3;
                                        int identifier2 = sticker.getResources().getIdentifier("status_bar_height", "dimen", "android");
                                        int dimensionPixelSize2 = identifier2 > 0 ? sticker.getResources().getDimensionPixelSize(identifier2) : 0;
                                        float y3 = ((float) ((View) sticker.getParent()).getY()) + sticker.getY();
                                        EditableItemView.pivotY = ((double) y3) + ((double) dimensionPixelSize2) + ((double) (((float) sticker.getHeight()) / 4.0f));
                                        // Consuming the press is what makes Android deliver the
                                        // following move events to this handle.
                                        return true;
                                case MotionEvent.ACTION_UP:
                                        Log.v("com.appwallet.petphotoeditor", "iv_scale action up");
                                        System.out.println("%%%%%%%%%%%%%%%%%%%%%%");
                                        return true;
                                case MotionEvent.ACTION_MOVE:
                                        Log.v("com.appwallet.petphotoeditor", "iv_scale action move");
                                        sticker.getX();
                                        ((View) sticker.getParent()).getX();
                                        sticker.getWidth();
                                        int identifier3 = sticker.getResources().getIdentifier("status_bar_height", "dimen", "android");
                                        if (identifier3 > 0) {
                                                sticker.getResources().getDimensionPixelSize(identifier3);
                                        }
                                        sticker.getY();
                                        ((View) sticker.getParent()).getY();
                                        sticker.getHeight();
                                        double centerX1 = EditableItemView.pivotX;
                                        double centerY1 = EditableItemView.pivotY;
                                        // Distance from the pivot to the previous finger point;
                                        // 202 is the distance to the current point. The two
                                        // ForWidth distances are computed the same way and hold
                                        // the same values.
                                        double startDistance = Math.sqrt(Math.pow(((double) sticker.startX) - centerX1, 2.0d) + Math.pow(((double) sticker.startY) - centerY1, 2.0d));
                                        double centerX2 = EditableItemView.pivotX;
                                        double centerY2 = EditableItemView.pivotY;
                                        sticker.getClass();
                                        double currentDistance = Math.sqrt(Math.pow(((double) event.getRawX()) - centerX2, 2.0d) + Math.pow(((double) event.getRawY()) - centerY2, 2.0d));
                                        double centerX3 = EditableItemView.pivotX;
                                        double centerY3 = EditableItemView.pivotY;
                                        double startDistanceForWidth = Math.sqrt(Math.pow(((double) sticker.startX) - centerX3, 2.0d) + Math.pow(((double) sticker.startY) - centerY3, 2.0d));
                                        double centerX4 = EditableItemView.pivotX;
                                        double centerY4 = EditableItemView.pivotY;
                                        sticker.getClass();
                                        double currentDistanceForWidth = Math.sqrt(Math.pow(((double) event.getRawX()) - centerX4, 2.0d) + Math.pow(((double) event.getRawY()) - centerY4, 2.0d));
                                        // The minimum of 150 dp is converted to pixels, and
                                        // shrinking stops once a side is at or below half of it.
                                        // At 3 px per dp, that is 225 px. One shrink step can
                                        // still take a side below this: a height of 230 reduced by
                                        // 10 becomes 220.
                                        int minSize = EditableItemView.dpToPx(150.0f, sticker.getContext());
                                        // Resizing happens only while the finger is strictly right
                                        // of and below the pivot. Otherwise the event is refused
                                        // and startX/Y stay unchanged, so the next accepted move
                                        // measures from the older point.
                                        if (event.getRawX() <= EditableItemView.pivotX || event.getRawY() <= EditableItemView.pivotY) {
                                                return false;
                                        }
                                        // Example: pivot (100,100), previous point (200,200),
                                        // distance 141.4; current point (210,205), distance about
                                        // 148.7. The distance grew, so height grows by |205-200| =
                                        // 5 and width by |210-200| = 10.
                                        if (currentDistance > startDistance) {
                                                // The step is the absolute vertical movement.
                                                // Direction comes only from the distance comparison,
                                                // not from the sign of the movement.
                                                double growHeight = Math.abs(event.getRawY() - sticker.startY);
                                                System.out.println("@@@@@@@@@@@");
                                                ViewGroup.LayoutParams layoutParams = sticker.getLayoutParams();
                                                // The compound += turns the double result back to
                                                // int, dropping the fraction: a height of 200 plus
                                                // 5.7 becomes 205.
                                                layoutParams.height += growHeight;
                                        } else if (currentDistance < startDistance && sticker.getLayoutParams().height > minSize / 2) {
                                                System.out.println("!!!!!!!");
                                                double shrinkHeight = Math.abs(event.getRawY() - sticker.startY);
                                                ViewGroup.LayoutParams layoutParams2 = sticker.getLayoutParams();
                                                layoutParams2.height -= shrinkHeight;
                                        }
                                        if (currentDistanceForWidth > startDistanceForWidth) {
                                                System.out.println("^^^^^^^");
                                                double growWidth = Math.abs(event.getRawX() - sticker.startX);
                                                event.getRawX();
                                                ViewGroup.LayoutParams layoutParams3 = sticker.getLayoutParams();
                                                layoutParams3.width += growWidth;
                                        }
                                        // A separate if rather than else; it still never runs
                                        // alongside the growth branch, because the two distance
                                        // comparisons exclude each other.
                                        if (currentDistanceForWidth < startDistanceForWidth && sticker.getLayoutParams().width > minSize / 2) {
                                                System.out.println("%%%%%%");
                                                double shrinkWidth = Math.abs(event.getRawX() - sticker.startX);
                                                event.getRawX();
                                                ViewGroup.LayoutParams layoutParams4 = sticker.getLayoutParams();
                                                layoutParams4.width -= shrinkWidth;
                                        }
                                        // Resetting the start point makes each move add only its
                                        // own step instead of the total distance since the press.
                                        sticker.startX = event.getRawX();
                                        sticker.startY = event.getRawY();
                                        sticker.postInvalidate();
                                        // Changing layout params alone does not resize the view;
                                        // requestLayout applies the new width and height, and
                                        // postInvalidate redraws it.
                                        sticker.requestLayout();
                                        return true;
                        }
                } else if (view.getTag().equals("iv_delete")) {
            // The delete branch ignores the action type, so it runs on down, move and up events
            // alike.
            StickerCallback stickerCallback4 = sticker.operationListener;
            if (stickerCallback4 != null) {
                EditActivityCallback callback = (EditActivityCallback) stickerCallback4;
                callback.activity.deselectTextViews();
                callback.activity.deselectStickers();
                // Text and sticker selection is cleared before the view is taken out of
                // canvasLayout.
                EditActivity.canvasLayout.removeView((StickerTextView) callback.stickerText);
                // After removal, option 3 goes back to the menu-off colour and the text panel is
                // hidden before the menu state is refreshed.
                AnimUtils.tintImage(callback.activity, R.color.menu_off, callback.activity.optionButton3);
                AnimUtils.tintText(callback.activity, R.color.menu_off, callback.activity.optionLabel3);
                callback.activity.textEditPanel.setVisibility(View.INVISIBLE);
                callback.activity.updateMenuState();
            }
                }
        // Returned by every path except those that return inside the scale branch.
        return true;
    }
}
