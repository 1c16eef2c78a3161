/*
 * Drives the editor's text-sticker feature end to end under Robolectric: each test starts a fresh
 * EditActivity on a 200x160 PNG, adds a sticker through the text option button, then works it only
 * through clicks, seek bars and synthesized touch events. The helpers share one path: addText
 * reads the new sticker back from the static EditActivity.activeTextView, edit double-taps it and
 * drives the text dialog, and saved reads what the dialog stored in shared preferences. Assertions
 * read the sticker's inner textView, its layout params and the activity's styling fields, so they
 * check what the UI produced rather than calling sticker setters directly.
 */
package com.lanvirel.thuglifephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.sticker.StickerTextView;
import consent.ConsentHelper;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A text added on the editor, its dialog, its styling, and its handles.
 */
@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {
    /**
     * Pairs of a colour button id and the ARGB colour the text must take; the loops step by two,
     * reading the id at i and the colour at i + 1, so the array length must stay even.
     */
    static final int[] COLORS = {R.id.color1, 0xFFC67171, R.id.color2, 0xFFFFA500, R.id.color3, 0xFF2E9F83,
            R.id.color4, 0xFF666633, R.id.color5, 0xFFFFCC66, R.id.color6, 0xFF006699, R.id.color7, 0xFFF58996,
            R.id.color8, 0xFF900C3E, R.id.color9, 0xFFFFFFFF, R.id.color10, 0xFF000000, R.id.color11, 0xFFFFFF00,
            R.id.color12, 0xFFB0171F, R.id.color13, 0xFFFF0000, R.id.color14, 0xFF00FFFF, R.id.color15, 0xFF1A37DF,
            R.id.color16, 0xFFFF00FF, R.id.color17, 0xFF8E388E, R.id.color18, 0xFF7171C6, R.id.color19, 0xFF8E8E38};
    /**
     * Same id-then-colour pairing for the shadow colour buttons, checked against getShadowColor.
     */
    static final int[] SHADOWS = {R.id.scolor1, 0xFFFFFFFF, R.id.scolor2, 0xFFD50000, R.id.scolor3, 0xFF18FFFF,
            R.id.scolor4, 0xFF1E32F7, R.id.scolor5, 0xFFBA68C8, R.id.scolor6, 0xFFFF5722, R.id.scolor7, 0xFF055008,
            R.id.scolor8, 0xFF045392, R.id.scolor9, 0xFF07AEC4, R.id.scolor10, 0xFF000000, R.id.scolor11, 0xFFCEB903,
            R.id.scolor12, 0xFF043B66, R.id.scolor13, 0xFF424242, R.id.scolor14, 0xFF9E9E9E, R.id.scolor15, 0xFFE91E63};
    /**
     * Rebuilt in every setUp, so no test sees another test's views.
     */
    EditActivity activity;

    @Before
    public void setUp() throws Exception {
        // Both fields are static and can outlive the previous test's activity, so they are cleared
        // first; a stale activeTextView would let addText return an old sticker.
        ConsentHelper.preferences = null;
        EditActivity.activeTextView = null;
        // The intent hands over only this directory's path as image_Uri, and temp_img.png is
        // written into it before the activity is built, because the activity is resumed right
        // below.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "edit");
        dir.mkdirs();
        PickCropTest.writePng(PickCropTest.quarters(200, 160), new File(dir, "temp_img.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("image_Uri", dir.getPath());
        // setup() takes the activity through create, start and resume, so its views exist and are
        // attached before any test touches them.
        activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    /**
     * Adds a sticker the way a user would; idle runs the main-looper tasks the click queued, so
     * activeTextView is set before it is read.
     */
    StickerTextView addText() {
        activity.optionButton3.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return EditActivity.activeTextView;
    }

    /**
     * Down time and event time are both zero, so two downs sent in a row share one timestamp; edit
     * counts on that to register a double tap. Coordinates are relative to the view receiving the
     * event.
     */
    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Clicks a view of the activity's layout by id; an id missing from the layout gives a
     * NullPointerException.
     */
    void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Double taps the text, types into the dialog and taps the given button. */
    void edit(StickerTextView text, String typed, int button) {
        touch(text, MotionEvent.ACTION_DOWN, 150, 150);
        touch(text, MotionEvent.ACTION_DOWN, 150, 150);
        // Two downs must be enough to show the dialog.
        assertTrue(activity.textDialog.isShowing());
        activity.textDialog.editText.setText(typed);
        // Save and cancel alike must close the dialog, checked on the next line.
        activity.textDialog.findViewById(button).performClick();
        assertFalse(activity.textDialog.isShowing());
    }

    /**
     * Reads the text the dialog last stored; null means nothing has been saved yet.
     */
    String saved() {
        return activity.getSharedPreferences("TextViewData", 0).getString("isCommingfromPreviousActivity", null);
    }

    /**
     * A new sticker is parented to the static canvas, tracked in textViewList, shows the text
     * panel and starts black with the placeholder text and a 300 px width. The delete handle is 32
     * dp in pixels, for example Math.round(32 * 1.5) = 48 at density 1.5.
     */
    @Test
    public void addTextPutsSelectedPlaceholderOnTheCanvas() {
        StickerTextView text = addText();
        assertSame(EditActivity.canvasLayout, text.getParent());
        assertTrue(activity.textViewList.contains(text));
        assertEquals(View.VISIBLE, activity.textEditPanel.getVisibility());
        assertEquals("Double tap to Edit", text.textView.getText().toString());
        assertEquals(0xFF000000, text.textView.getCurrentTextColor());
        assertEquals(300, text.getWidth());
        assertEquals(Math.round(32 * activity.getResources().getDisplayMetrics().density), text.deleteIcon.getLayoutParams().width);
        activity.optionButton3.performClick(); // closes the text panel
        // A second tap after the panel closed must create a separate sticker, not reuse the first.
        StickerTextView second = addText();
        assertNotSame(text, second);
        assertEquals(24f, second.getTextSize(), 0f);
    }

    /**
     * A single down leaves the dialog shut. Saving trims "  Hello  " to "Hello" and stores it;
     * cancel changes neither the text nor the stored value; saving only spaces restores the
     * placeholder and stores that too.
     */
    @Test
    public void doubleTapOpensDialogWhoseSaveSetsTheTextAndCancelKeepsIt() {
        StickerTextView text = addText();
        touch(text, MotionEvent.ACTION_DOWN, 150, 150);
        assertFalse(activity.textDialog.isShowing());
        edit(text, "  Hello  ", R.id.btnSave);
        assertEquals("Hello", text.textView.getText().toString());
        assertEquals("Hello", saved());
        edit(text, "Other", R.id.btnCancel);
        assertEquals("Hello", text.textView.getText().toString());
        assertEquals("Hello", saved());
        edit(text, "   ", R.id.btnSave);
        assertEquals("Double tap to Edit", text.textView.getText().toString());
        assertEquals("Double tap to Edit", saved());
        // The edit handle opens the same dialog prefilled with the sticker's current text.
        text.editIcon.performClick();
        assertTrue(activity.textDialog.isShowing());
        assertEquals("Double tap to Edit", activity.textDialog.editText.getText().toString());
    }

    @Test
    public void colourButtonsColourTheTextAndItsShadow() {
        StickerTextView text = addText();
        // The shadow width is set first so each shadow colour click can be checked to keep that
        // radius of 5.
        activity.shadowSizeSeekBar.setProgress(5);
        for (int i = 0; i < COLORS.length; i += 2) {
            click(COLORS[i]);
            assertEquals(COLORS[i + 1], text.textView.getCurrentTextColor());
        }
        for (int i = 0; i < SHADOWS.length; i += 2) {
            click(SHADOWS[i]);
            assertEquals(SHADOWS[i + 1], text.textView.getShadowColor());
            assertEquals(5f, text.textView.getShadowRadius(), 0f);
        }
    }

    /**
     * Bold is switched on before the loop so every one of the 32 font buttons is checked to keep
     * it; assertNotSame compares identity with the previous typeface object, so two buttons in a
     * row yielding the same Typeface instance fail.
     */
    @Test
    public void eachFontButtonGivesTheTextItsTypefaceKeepingBold() {
        StickerTextView text = addText();
        click(R.id.boldButton);
        // The font buttons are the children of font_panel's first child.
        ViewGroup fonts = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.font_panel)).getChildAt(0);
        assertEquals(32, fonts.getChildCount());
        for (int i = 0; i < fonts.getChildCount(); i++) {
            Object before = text.getTypefaceFonts();
            fonts.getChildAt(i).performClick();
            assertNotSame(before, text.getTypefaceFonts());
            assertTrue(text.textView.getTypeface().isBold());
        }
    }

    @Test
    public void boldUnderlineAndAlignmentButtonsToggleAndAlignTheText() {
        StickerTextView text = addText();
        click(R.id.boldButton);
        assertTrue(text.textView.getTypeface().isBold());
        click(R.id.boldButton);
        assertFalse(text.textView.getTypeface().isBold());
        click(R.id.underlineButton);
        assertTrue((text.textView.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        click(R.id.underlineButton);
        assertEquals(0, text.textView.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        // Triples of button id, expected horizontal gravity and expected getAllignmentIntValue:
        // left gives 3, right 1, centre 2. The mask drops vertical gravity bits before comparing.
        int[] aligns = {R.id.alignLeft, Gravity.LEFT, 3, R.id.alignRight, Gravity.RIGHT, 1, R.id.alignCenter, Gravity.CENTER_HORIZONTAL, 2};
        for (int i = 0; i < aligns.length; i += 3) {
            click(aligns[i]);
            assertEquals(aligns[i + 1], text.textView.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
            assertEquals(aligns[i + 2], text.getAllignmentIntValue());
        }
    }

    @Test
    public void barsSetShadowWidthAndTextSize() {
        StickerTextView text = addText();
        // Moving the shadow bar alone sets the radius and applies white as the shadow colour.
        activity.shadowSizeSeekBar.setProgress(7);
        assertEquals(7f, text.textView.getShadowRadius(), 0f);
        assertEquals(0xFFFFFFFF, text.textView.getShadowColor());
        // Progress is read as sp: applyDimension multiplies 40 by the scaled density, for example
        // 40 px at 1.0 or 80 px at 2.0, compared within 0.01.
        activity.textSizeSeekBar.setProgress(40);
        Resources res = activity.getResources();
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, res.getDisplayMetrics()), text.textView.getTextSize(), 0.01f);
    }

    /**
     * No sticker is added, so activeTextView stays null from setUp; every styling control must
     * then leave the activity's selection fields at their defaults and textSize at its starting
     * value.
     */
    @Test
    public void stylingDoesNothingWithNoTextSelected() {
        int size = activity.textSize;
        for (int i = 0; i < COLORS.length; i += 2) click(COLORS[i]);
        for (int i = 0; i < SHADOWS.length; i += 2) click(SHADOWS[i]);
        click(R.id.boldButton);
        click(R.id.underlineButton);
        activity.shadowSizeSeekBar.setProgress(7);
        activity.textSizeSeekBar.setProgress(40);
        assertNull(activity.selectedColorButton);
        assertNull(activity.selectedShadowButton);
        assertEquals(0, activity.fontStyle);
        assertFalse(activity.isUnderlined);
        assertEquals(0, activity.shadowStyle);
        assertEquals(size, activity.textSize);
    }

    @Test
    public void dragMovesTheTextWithinTheCanvas() {
        StickerTextView text = addText();
        float x = text.getX(), y = text.getY();
        // Dragging from (150, 150) to (180, 200) must move the sticker by the same (30, 50).
        touch(text, MotionEvent.ACTION_DOWN, 150, 150);
        touch(text, MotionEvent.ACTION_MOVE, 180, 200);
        assertEquals(x + 30, text.getX(), 0.01f);
        assertEquals(y + 50, text.getY(), 0.01f);
        // Far drags are clamped: x and y stay between -50 and the canvas width or height minus 50,
        // so on a 1000 px wide canvas x stops at 950.
        touch(text, MotionEvent.ACTION_MOVE, 9000, 9000);
        assertEquals(EditActivity.canvasLayout.getWidth() - 50, text.getX(), 0.01f);
        assertEquals(EditActivity.canvasLayout.getHeight() - 50, text.getY(), 0.01f);
        touch(text, MotionEvent.ACTION_MOVE, -9000, -9000);
        assertEquals(-50, text.getX(), 0.01f);
        assertEquals(-50, text.getY(), 0.01f);
    }

    @Test
    public void rotateHandleTurnsTheTextTowardsTheFinger() {
        StickerTextView text = addText();
        Resources res = activity.getResources();
        // The sticker's centre in the coordinates the rotate handle compares against: canvas
        // offset plus sticker offset plus half its size, shifted down by the status bar height.
        float cx = EditActivity.canvasLayout.getX() + text.getX() + text.getWidth() / 2f;
        float cy = EditActivity.canvasLayout.getY() + text.getY() + text.getHeight() / 2f
                + res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        // Only move events are sent; a finger down-left of the centre at 45 degrees gives rotation
        // 0, and one down-right gives -90.
        touch(text.rotateIcon, MotionEvent.ACTION_MOVE, cx - 100, cy + 100);
        assertEquals(0f, text.getRotation(), 0.01f);
        touch(text.rotateIcon, MotionEvent.ACTION_MOVE, cx + 100, cy + 100);
        assertEquals(-90f, text.getRotation(), 0.01f);
    }

    @Test
    public void scaleHandleResizesAndDeleteHandleRemovesTheText() {
        StickerTextView text = addText();
        // The net movement from the down point before the last move is (10, 20), giving width 300
        // + 10 = 310; height ends at 320. The jump to (0, 0) must leave the size as it was.
        touch(text.scaleIcon, MotionEvent.ACTION_DOWN, 2000, 2000);
        touch(text.scaleIcon, MotionEvent.ACTION_MOVE, 2030, 2050);
        touch(text.scaleIcon, MotionEvent.ACTION_MOVE, 2010, 2020);
        touch(text.scaleIcon, MotionEvent.ACTION_MOVE, 0, 0);
        assertEquals(310, text.getLayoutParams().width);
        assertEquals(320, text.getLayoutParams().height);
        // One down on the delete handle removes the sticker from the canvas and hides the panel as
        // INVISIBLE rather than GONE.
        touch(text.deleteIcon, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(-1, EditActivity.canvasLayout.indexOfChild(text));
        assertEquals(View.INVISIBLE, activity.textEditPanel.getVisibility());
    }
}
