/*
 * Exercises the editor's sticker tools under Robolectric. openEditor writes a photo to the
 * editor's temp file and starts EditActivity the way the crop screen does. layout gives views
 * sizes at the display size, and render draws a view into a bitmap, which also runs onDraw.
 * bindThumbnails waits until Glide has filled every visible thumbnail, and addSticker taps one to
 * place a StickerView. touch builds multi-pointer events, while at and scale read the sticker's
 * matrix to find where bitmap points land and how large it is drawn. The helpers are static, so
 * SaveShareTest reuses them.
 */
package com.lanvirel.thuglifephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.ItemViewHolder;
import app.sticker.StickerView;
import consent.ConsentHelper;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Sticker categories list their thumbnails; a tap adds a sticker that can be dragged,
 * pinched, rotated, flipped, brought to the front and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class StickersTest {
    EditActivity activity;

    /** Starts the editor the way the crop screen does, on photo written as temp_img.png. */
    static EditActivity openEditor(Bitmap photo) throws Exception {
        // Clears statics a previous editor left, so this one starts with no active text view and
        // no consent preferences.
        EditActivity.activeTextView = null;
        ConsentHelper.preferences = null;
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "edit");
        dir.mkdirs();
        PickCropTest.writePng(photo, new File(dir, "temp_img.png"));
        // The image_Uri extra holds the directory path; the missing-picture test shows that a
        // directory without temp_img.png makes the editor finish.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("image_Uri", dir.getPath());
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // Laid out once, so views have sizes before tests read positions or render.
        layout(activity);
        return activity;
    }

    /** Measures and lays out the screen at the display's size. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        int w = activity.getResources().getDisplayMetrics().widthPixels, h = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
    }

    static Bitmap render(View view) {
        // Needs a laid-out view, because createBitmap throws when the width or height is 0.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    @Before
    public void setUp() throws Exception {
        activity = openEditor(PickCropTest.quarters(160, 160));
    }

    /** The centre colour of placeholder drawable name_n. */
    int placeholder(String name, int n) {
        // Looks the drawable up by name, so ("glass", 2) reads glass_2, and takes pixel (32, 32)
        // as its centre colour.
        int id = activity.getResources().getIdentifier(name + "_" + n, "drawable", activity.getPackageName());
        return BitmapFactory.decodeResource(activity.getResources(), id).getPixel(32, 32);
    }

    /** Lays out the thumbnail list until Glide has shown every bound thumbnail; returns their holders. */
    ItemViewHolder[] bindThumbnails() throws Exception {
        RecyclerView list = activity.thumbnailRecycler;
        // Each round lays out, collects the attached holders, and counts the list as done only if
        // it has children and every thumbnail has a drawable. Otherwise it sleeps 50 ms and drains
        // the main looper so Glide's callbacks run, and it fails after 200 rounds, about 10
        // seconds.
        for (int i = 0; i < 200; i++) {
            layout(activity);
            ItemViewHolder[] holders = new ItemViewHolder[list.getChildCount()];
            boolean done = holders.length > 0;
            for (int c = 0; c < holders.length; c++) {
                holders[c] = (ItemViewHolder) list.getChildViewHolder(list.getChildAt(c));
                done &= holders[c].thumbnail.getDrawable() != null;
            }
            if (done) return holders;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("thumbnails not shown");
    }

    /** Opens the sticker list (first option) and taps the glass thumbnail at position. */
    StickerView addSticker(int position) throws Exception {
        // The list opens on the glass category, so position n adds glass_(n + 1): position 1 shows
        // glass_2.
        activity.findViewById(R.id.optionButton1).performClick();
        assertEquals(View.VISIBLE, activity.stickerListPanel.getVisibility());
        for (ItemViewHolder h : bindThumbnails())
            if (h.getAdapterPosition() == position) h.thumbnail.performClick();
        assertEquals(View.INVISIBLE, activity.stickerListPanel.getVisibility());
        StickerView sticker = activity.currentSticker;
        // Laid out again, so the new sticker has a size before it is rendered.
        layout(activity);
        render(sticker); // onDraw places the handles
        return sticker;
    }

    /** A touch with one pointer per (x, y) pair, sent to view, which is drawn again after it. */
    static void touch(View view, int action, float... xy) {
        // xy holds x, y pairs, so 2n numbers make n pointers; integer division drops an odd
        // trailing value.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal the pair indexes, so the second finger's id 1 matches the index
            // put in ACTION_POINTER_DOWN.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The event goes through the view's normal dispatch, and the redraw afterwards lets onDraw
        // move the handles to the new matrix.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
        render(view);
    }

    /** Where the sticker's bitmap point (u, v), in bitmap widths, is on the canvas. */
    static float[] at(StickerView s, float u, float v) {
        // u and v are fractions of the bitmap: (0.5, 0.5) is its centre and (1, 1) its
        // bottom-right corner, and the matrix maps them to canvas coordinates.
        float[] p = {u * s.stickerBitmap.getWidth(), v * s.stickerBitmap.getHeight()};
        s.matrix.mapPoints(p);
        return p;
    }

    static float scale(StickerView s) {
        float[] v = new float[9];
        s.matrix.getValues(v);
        // Length of the matrix's first column, the x scale with rotation removed: scale 2 turned
        // 30 degrees stores 2cos30 and 2sin30, whose hypot is 2.
        return (float) Math.hypot(v[0], v[3]);
    }

    static void tap(StickerView s, float u, float v) {
        // Down and up at the same point make a tap on whatever lies at (u, v), such as a corner
        // handle.
        float[] p = at(s, u, v);
        touch(s, MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(s, MotionEvent.ACTION_UP, p[0], p[1]);
    }

    @Test
    public void everyCategoryButtonAndLabelListsItsThumbnails() throws Exception {
        // Each row holds the category button id, its label id, the drawable name prefix and the
        // thumbnail count.
        Object[][] categories = {{R.id.glassButton, R.id.glassText, "glass", 20}, {R.id.beardButton, R.id.beardText, "beard", 53},
                {R.id.hairButton, R.id.hairText, "hair", 108}, {R.id.tattooButton, R.id.tattooText, "tattoo", 100},
                {R.id.mustacheButton, R.id.mustacheText, "mustache", 39}, {R.id.moneyButton, R.id.moneyLabel, "money", 22},
                {R.id.scarfButton, R.id.scarfLabel, "scarf", 45}, {R.id.chainButton, R.id.chainText, "chain", 21},
                {R.id.capButton, R.id.capText, "cap", 26}, {R.id.weaponsButton, R.id.weaponsLabel, "weapons", 27},
                {R.id.textButton, R.id.textLabel, "text", 21}, {R.id.fireButton, R.id.fireLabel, "fire", 30},
                {R.id.letterButton, R.id.letterLabel, "letter", 26}};
        activity.findViewById(R.id.optionButton1).performClick();
        for (Object[] category : categories) {
            // Both the button and its label must switch the list to that category.
            for (int k = 0; k < 2; k++) {
                activity.findViewById((Integer) category[k]).performClick();
                int count = (Integer) category[3];
                assertEquals(category[2] + "", count, activity.thumbnailRecycler.getAdapter().getItemCount());
                // The first thumbnails, then the last one, show placeholder name_(position + 1).
                for (int end = 0; end < 2; end++) {
                    // Scrolls to both ends of the list; with count 20 that is position 0, then
                    // position 19.
                    activity.thumbnailRecycler.scrollToPosition(end * (count - 1));
                    for (ItemViewHolder h : bindThumbnails())
                        assertEquals(placeholder((String) category[2], h.getAdapterPosition() + 1),
                                render(h.thumbnail).getPixel(h.thumbnail.getWidth() / 2, h.thumbnail.getHeight() / 2));
                }
            }
        }
    }

    @Test
    public void tapAddsStickerOverPhotoThatDragsAndPinchesWithinLimits() throws Exception {
        StickerView sticker = addSticker(1);
        // The sticker is a child of the static canvasLayout, and the one just added is in edit
        // mode.
        assertSame(EditActivity.canvasLayout, sticker.getParent());
        assertEquals(1, activity.stickerViews.size());
        assertTrue(sticker.inEdit);
        // Drawn over the photo: its colour at the sticker's centre, the photo's elsewhere.
        float[] c = at(sticker, 0.5f, 0.5f);
        Bitmap screen = render((View) EditActivity.canvasLayout.getParent());
        assertEquals(placeholder("glass", 2), screen.getPixel((int) c[0], (int) c[1]));
        // A point 5 pixels in from the photo's bottom-left corner, away from the sticker, still
        // shows the photo's own colour.
        assertEquals(Color.BLUE, screen.getPixel(5, activity.my_bitmap.getHeight() - 5));

        // A one-finger drag of (30, 20) must move the centre by exactly that amount.
        touch(sticker, MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(sticker, MotionEvent.ACTION_MOVE, c[0] + 30, c[1] + 20);
        touch(sticker, MotionEvent.ACTION_UP, c[0] + 30, c[1] + 20);
        float[] moved = at(sticker, 0.5f, 0.5f);
        assertEquals(c[0] + 30, moved[0], 0.01);
        assertEquals(c[1] + 20, moved[1], 0.01);

        // Fingers spread to twice their start distance (each move scales by 1.09), then close to
        // half of it (0.955 a move).
        float start = scale(sticker);
        // ACTION_POINTER_DOWN with index 1 shifted into the action's pointer-index bits announces
        // the second finger.
        int pointer2Down = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(sticker, MotionEvent.ACTION_DOWN, moved[0] - 30, moved[1]);
        touch(sticker, pointer2Down, moved[0] - 30, moved[1], moved[0] + 30, moved[1]);
        // Thirty spreads at 1.09 would reach about 13 times the start, so the scale must stop at
        // maxScale and end within 10% of it.
        for (int i = 0; i < 30; i++) touch(sticker, MotionEvent.ACTION_MOVE, moved[0] - 60, moved[1], moved[0] + 60, moved[1]);
        assertTrue(scale(sticker) > start && scale(sticker) <= sticker.maxScale && scale(sticker) > sticker.maxScale / 1.1f);
        // Eighty closes at 0.955 would reach about 0.025 of the value, far below the limit, so the
        // scale must settle between 3% under and 10% over minScale.
        for (int i = 0; i < 80; i++) touch(sticker, MotionEvent.ACTION_MOVE, moved[0] - 15, moved[1], moved[0] + 15, moved[1]);
        assertTrue(scale(sticker) >= sticker.minScale * 0.97f && scale(sticker) < sticker.minScale * 1.1f);
    }

    @Test
    public void missingPictureClosesTheEditor() {
        // This directory has no temp_img.png, so the editor finishes during setup, and destroy
        // ends it.
        Intent intent = new Intent(activity, EditActivity.class).putExtra("image_Uri", new File(activity.getFilesDir(), "none").getPath());
        ActivityController<EditActivity> editor = Robolectric.buildActivity(EditActivity.class, intent).setup();
        assertTrue(editor.get().isFinishing());
        editor.destroy();
    }

    @Test
    public void handlesRotateFlipLayerAndCloseAndCanvasTapEndsEditing() throws Exception {
        // Adding the second sticker takes edit mode away from the first.
        StickerView back = addSticker(0), sticker = addSticker(1);
        assertFalse(back.inEdit);
        // The rotate handle, carried 30 degrees around the centre, turns the sticker 30 degrees.
        float[] c = at(sticker, 0.5f, 0.5f), corner = at(sticker, 1, 1);
        // r is the distance from the centre to the bottom-right handle, and the move below keeps
        // that distance.
        float start = scale(sticker), r = (float) Math.hypot(corner[0] - c[0], corner[1] - c[1]);
        touch(sticker, MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        double a = Math.toRadians(75);
        // The handle is carried to 75 degrees around the centre at the same radius, and the check
        // allows 3 degrees either way around 30.
        touch(sticker, MotionEvent.ACTION_MOVE, c[0] + r * (float) Math.cos(a), c[1] + r * (float) Math.sin(a));
        // The up ends the gesture, and its position is not used.
        touch(sticker, MotionEvent.ACTION_UP, 0, 0);
        float[] v = new float[9];
        sticker.matrix.getValues(v);
        assertEquals(30, Math.toDegrees(Math.atan2(v[3], v[0])), 3);
        // Since the radius is kept, the turn must not change the scale.
        assertEquals(start, scale(sticker), 0.02);

        // The placeholders are symmetric, so the flip is shown on a half red, half blue picture.
        Bitmap halves = PickCropTest.quarters(64, 64);
        // Pixels near the left and right ends of the top row of this picture show whether it was
        // mirrored.
        sticker.setEraseImageBitmap(halves);
        // Bitmap point (0, 1) is the bottom-left corner, where the flip handle sits; flipping also
        // swaps flipIcon to sticker_flip_on.
        tap(sticker, 0, 1);
        assertTrue(sticker.isFlipped);
        assertTrue(sticker.flipIcon.sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.sticker_flip_on)));
        assertEquals(Color.GREEN, sticker.stickerBitmap.getPixel(5, 5));
        assertEquals(Color.RED, sticker.stickerBitmap.getPixel(60, 5));

        // Point (0, 0) is back's top-left handle, which brings it to the front: it becomes the
        // last child of canvasLayout and the last entry in stickerViews, and it takes edit mode.
        tap(back, 0, 0);
        assertSame(back, EditActivity.canvasLayout.getChildAt(EditActivity.canvasLayout.getChildCount() - 1));
        assertSame(back, activity.stickerViews.get(1));
        assertSame(back, activity.currentSticker);
        assertTrue(back.inEdit);
        assertFalse(sticker.inEdit);

        // A tap on the canvas outside every sticker reaches the canvas and ends editing.
        touch(EditActivity.canvasLayout, MotionEvent.ACTION_DOWN, 2, 2);
        assertFalse(back.inEdit);
        // Close removes the sticker only in edit mode; the first tap selects it again.
        tap(back, 1, 0);
        assertTrue(activity.stickerViews.contains(back));
        assertTrue(back.inEdit);
        // Now in edit mode, the second tap on (1, 0) removes the sticker from both stickerViews
        // and the canvas.
        tap(back, 1, 0);
        assertFalse(activity.stickerViews.contains(back));
        assertEquals(-1, EditActivity.canvasLayout.indexOfChild(back));
        assertEquals(1, activity.stickerViews.size());
    }
}
