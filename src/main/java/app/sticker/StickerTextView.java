/*
 * Wraps a centred TextView and records each style set through it, so the editor can read back the
 * typeface, bold flag, size, shadow, alignment number and underline.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * A text on the editor canvas: its TextView inside the frame, border and handles of
 * EditableItemView.
 */
public final class StickerTextView extends EditableItemView {
    public TextView textView;
    /**
     * Typeface style of the text: Typeface.NORMAL or Typeface.BOLD.
     */
    public int textStyle;
    /**
     * Kept here because TextView.getTextSize returns pixels while setTextSize takes scaled sp, so
     * getTextSize below returns the value exactly as it was set.
     */
    public float currentTextSize;
    public int initialSize;
    /**
     * Kept apart from the view, whose own typeface can be a bold variant that setTypeface derives
     * from the style.
     */
    public Typeface typeface;
    /**
     * The shadow values are stored here because setShadowLayer only writes them into the view's
     * paint, and the getters return these copies.
     */
    public int shadowColor;
    public int shadowWidth;
    /**
     * Set by the alignment buttons: 3 left, 2 centre, 1 right, 0 none yet.
     */
    public int alignment;

    public StickerTextView(Context context) {
        super(context);
        textView = new TextView(context);
        // Centred at first; setText_Allignment later replaces the whole gravity.
        textView.setGravity(Gravity.CENTER);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setFontStyle(Typeface typeface, int style) {
        this.typeface = typeface;
        textStyle = style;
        textView.setTypeface(typeface, style);
    }

    /**
     * True when the text is bold.
     */
    public boolean getFonttype() {
        return textStyle == Typeface.BOLD;
    }

    /**
     * The typeface last set, without the bold style.
     */
    public Typeface getTypefaceFonts() {
        return typeface;
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * The width is the shadow's blur radius; 0 takes the shadow off.
     */
    public void setShadowColor(int color, int width) {
        shadowColor = color;
        shadowWidth = width;
        // Both offsets are 0, so the shadow spreads evenly around the glyphs instead of falling to
        // one side.
        textView.setShadowLayer(width, 0, 0, color);
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowWidth() {
        return shadowWidth;
    }

    public void setTextSize(float size) {
        currentTextSize = size;
        textView.setTextSize(size);
    }

    public float getTextSize() {
        return currentTextSize;
    }

    public void setText_Allignment(int gravity) {
        // CENTER_VERTICAL is always added, so Gravity.LEFT becomes LEFT | CENTER_VERTICAL and the
        // text stays vertically centred whatever horizontal gravity is passed.
        textView.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    public void setAllignmentIntValue(int value) {
        // Only records the number. The gravity is set separately by setText_Allignment, so callers
        // set both.
        alignment = value;
    }

    public int getAllignmentIntValue() {
        return alignment;
    }

    /**
     * Underlines the text; the caller tints the button.
     */
    public void setUnderline(ImageButton button) {
        // The flag is ORed in, so a second call changes nothing and the other paint flags are
        // kept.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * 0 when the text is underlined, 1 when not.
     */
    public int getUnderlineFind() {
        return (textView.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0 ? 0 : 1;
    }

    @Override
    public View getMainView() {
        return textView;
    }

    @Override
    public StickerTextView getCurrentTextView() {
        return this;
    }
}
