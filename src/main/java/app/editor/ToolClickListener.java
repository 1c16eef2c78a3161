/*
 * Routes editor taps to one of many actions, chosen by the code passed at construction; all of
 * them act on one EditActivity and its static activeTextView and canvasLayout. Panel buttons close
 * all panels and menus and reopen their own panel only if it was closed. The alignment, underline
 * and format buttons edit the active text sticker. Other codes exit, toggle the sticker list,
 * effects strip or text panel, or save. Opening the text panel also builds a new text sticker,
 * adds it to the canvas and makes it the active one.
 */
package app.editor;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanvirel.thuglifephotoeditor.EditActivity;
import com.lanvirel.thuglifephotoeditor.R;

import app.border.BorderView;
import app.sticker.EditableItemView;
import app.sticker.StickerActionListener;
import app.sticker.StickerTextView;
import app.sticker.StickerTouchListener;
import app.sticker.StickerView;
import app.task.EditActivityCallback;
import tasks.ExecutorTask;
import util.AnimUtils;

/**
 * Central click handler for EditActivity tabs/buttons.
 */
public final class ToolClickListener implements View.OnClickListener {
    /**
     * Fixed when the listener is built, so one instance always performs the same action.
     */
    public final int action;
    public final EditActivity activity;

    public ToolClickListener(EditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * Codes 0 to 14 each have a case; every other value, negatives included, falls to the default
     * and saves the image.
     */
    public final void onClick(View view) {
        switch (action) {
            case 0:
                showColorPanel(activity);
                return;
            case 1:
                showShadowPanel(activity);
                return;
            case 2:
                showSizePanel(activity);
                return;
            case 3:
                showTextPanel(activity);
                return;
            case 4:
                showFontPanel(activity);
                return;
            case 5:
                // The three alignment cases tint only their own button with primary_dark. Left
                // stores alignment value 3, right 1 and center 2.
                activity.apply_format(view);
                AnimUtils.tintImage(activity, R.color.primary_dark, activity.alignLeftButton);
                AnimUtils.tintImage(activity, R.color.white, activity.alignCenterButton);
                AnimUtils.tintImage(activity, R.color.white, activity.alignRightButton);
                // activeTextView is dereferenced without a check, so the three alignment cases
                // expect a text sticker to be active.
                EditActivity.activeTextView.setAllignmentIntValue(3);
                return;
            case 6:
                activity.apply_format(view);
                AnimUtils.tintImage(activity, R.color.white, activity.alignLeftButton);
                AnimUtils.tintImage(activity, R.color.white, activity.alignCenterButton);
                AnimUtils.tintImage(activity, R.color.primary_dark, activity.alignRightButton);
                EditActivity.activeTextView.setAllignmentIntValue(1);
                return;
            case 7:
                activity.apply_format(view);
                AnimUtils.tintImage(activity, R.color.white, activity.alignLeftButton);
                AnimUtils.tintImage(activity, R.color.primary_dark, activity.alignCenterButton);
                AnimUtils.tintImage(activity, R.color.white, activity.alignRightButton);
                EditActivity.activeTextView.setAllignmentIntValue(2);
                return;
            case 8:
                activity.apply_format(view);
                // Only apply_format runs here, with the tapped view; no button tint changes.
                return;
            case 9:
                toggleUnderline(activity, view);
                return;
            case 10:
                activity.bottomBar.setVisibility(View.INVISIBLE);
                activity.finish();
                // finish() only schedules the close, so the activity is still usable when the
                // static resetEditor receives it next.
                EditActivity.resetEditor(activity);
                return;
            case 11:
                // Only the tool panel is hidden; other panels and menus keep their state.
                activity.toolPanel.setVisibility(View.INVISIBLE);
                return;
            case 12:
                toggleStickerList(activity);
                return;
            case 13:
                toggleEffectsScroll(activity);
                return;
            case 14:
                toggleTextEditPanel(activity);
                return;
            default:
                saveImage(activity);
        }
    }

    /**
     * The visibility is read before hidePanels() so the tap works as a toggle. A panel that was
     * already visible stays closed instead of reopening.
     */
    private static void showColorPanel(EditActivity activity) {
        int visibility = activity.colorPanel.getVisibility();
        activity.hidePanels();
        activity.hideMenus();
        if (visibility != View.VISIBLE) {
            AnimUtils.tintImage(activity, R.color.primary_dark, activity.toolButton1);
            AnimUtils.tintText(activity, R.color.primary_dark, activity.toolLabel1);
            activity.colorPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same toggle as the color panel, for shadowPanel with the second tool button and label.
     */
    private static void showShadowPanel(EditActivity activity) {
        int visibility = activity.shadowPanel.getVisibility();
        activity.hidePanels();
        activity.hideMenus();
        if (visibility != View.VISIBLE) {
            AnimUtils.tintImage(activity, R.color.primary_dark, activity.toolButton2);
            AnimUtils.tintText(activity, R.color.primary_dark, activity.toolLabel2);
            activity.shadowPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same toggle as the color panel, for sizePanel with the third tool button and label.
     */
    private static void showSizePanel(EditActivity activity) {
        int visibility = activity.sizePanel.getVisibility();
        activity.hidePanels();
        activity.hideMenus();
        if (visibility != View.VISIBLE) {
            AnimUtils.tintImage(activity, R.color.primary_dark, activity.toolButton3);
            AnimUtils.tintText(activity, R.color.primary_dark, activity.toolLabel3);
            activity.sizePanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles like the other panels, but the fourth button is tinted even when no text sticker
     * exists. In that case a toast asks for text and the panel stays hidden.
     */
    private static void showTextPanel(EditActivity activity) {
        int visibility = activity.textPanel.getVisibility();
        activity.hidePanels();
        activity.hideMenus();
        if (visibility != View.VISIBLE) {
            AnimUtils.tintImage(activity, R.color.primary_dark, activity.toolButton4);
            AnimUtils.tintText(activity, R.color.primary_dark, activity.toolLabel4);
            if (EditActivity.activeTextView == null) {
                Toast.makeText(activity.getApplicationContext(), "Please add Text", Toast.LENGTH_SHORT).show();
            } else {
                activity.textPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The highlight backgrounds of the remembered font and shadow buttons are cleared before the
     * toggle, whether the panel then opens or closes. Opening shows fontOptions together with
     * fontPanel.
     */
    private static void showFontPanel(EditActivity activity) {
        View view = activity.selectedFontButton;
        if (view != null) {
            view.setBackgroundResource(0);
        }
        View view2 = activity.selectedShadowButton;
        if (view2 != null) {
            view2.setBackgroundResource(0);
        }
        int visibility = activity.fontPanel.getVisibility();
        activity.hidePanels();
        activity.hideMenus();
        if (visibility != View.VISIBLE) {
            AnimUtils.tintImage(activity, R.color.primary_dark, activity.toolButton5);
            AnimUtils.tintText(activity, R.color.primary_dark, activity.toolLabel5);
            activity.fontOptions.setVisibility(View.VISIBLE);
            activity.fontPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The direction is chosen by isUnderlined, not by the text view's paint flags. When it is
     * false, apply_format handles the tap and the button turns primary_dark. When it is true, the
     * underline paint flag is toggled with XOR and the button returns to white. With no active
     * text sticker, nothing changes, including isUnderlined.
     */
    private static void toggleUnderline(EditActivity activity, View view) {
        StickerTextView stickerTextView = EditActivity.activeTextView;
        if (stickerTextView != null) {
            boolean z = activity.isUnderlined;
            if (!z) {
                activity.apply_format(view);
                AnimUtils.tintImage(activity, R.color.primary_dark, activity.underlineButton);
                activity.isUnderlined = true;
            } else if (z) {
                TextView textView = stickerTextView.textView;
                textView.setPaintFlags(textView.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG);
                AnimUtils.tintImage(activity, R.color.white, activity.underlineButton);
                activity.isUnderlined = false;
            }
        }
    }

    /**
     * Rebuilds the thumbnail grid for the category in STICKERCATEGORY, then toggles the sticker
     * list panel. Other panels are closed first and the sticker category buttons are reset; then
     * the chosen category's button and label are tinted white_smoke.
     */
    private static void toggleStickerList(EditActivity activity) {
        int category;
        AnimUtils.tintImage(activity, R.color.white, activity.optionButton2);
        activity.optionLabel2.setTextColor(activity.getResources().getColor(R.color.white));
        activity.hideOptions();
        activity.hideMenus();
        activity.resetStickerButtons();
        activity.hidePanels();
        activity.textEditPanel.setVisibility(View.INVISIBLE);
        activity.effectsScroll.setVisibility(View.INVISIBLE);
        // STICKERCATEGORY must not be null, because a String switch throws NullPointerException
        // on null.
        switch (activity.STICKERCATEGORY) {
            case "tattooC":
                category = 0;
                break;
            case "beardC":
                category = 1;
                break;
            case "chainC":
                category = 2;
                break;
            case "glassC":
                category = 3;
                break;
            case "moneyC":
                category = 4;
                break;
            case "scarfC":
                category = 5;
                break;
            case "weaponsC":
                category = 6;
                break;
            case "capC":
                category = 7;
                break;
            case "letterC":
                category = 8;
                break;
            case "fireC":
                category = 9;
                break;
            case "hairC":
                category = 10;
                break;
            case "textC":
                category = 11;
                break;
            case "mustacheC":
                category = 12;
                break;
            // With an unknown name, no case in the next switch matches, so STICKERNUMBER and
            // STICKERNAME keep their previous values.
            default:
                category = -1;
                break;
        }
        // Each category sets the count and name handed to the new ThumbnailAdapter; beardC, for
        // example, gives 53 and "beard".
        switch (category) {
            case 0:
                activity.STICKERNUMBER = 100;
                activity.STICKERNAME = "tattoo";
                AnimUtils.tintImage(activity, R.color.white_smoke, activity.tattooButton);
                AnimUtils.tintText(activity, R.color.white_smoke, activity.tattooLabel);
                break;
            case 1:
                activity.STICKERNUMBER = 53;
                activity.STICKERNAME = "beard";
                AnimUtils.tintImage(activity, R.color.white_smoke, activity.beardButton);
                AnimUtils.tintText(activity, R.color.white_smoke, activity.beardLabel);
                break;
            case 2:
                activity.STICKERNUMBER = 21;
                activity.STICKERNAME = "chain";
                AnimUtils.tintImage(activity, R.color.white_smoke, activity.chainButton);
                AnimUtils.tintText(activity, R.color.white_smoke, activity.chainLabel);
                break;
            case 3:
                activity.STICKERNUMBER = 20;
                activity.STICKERNAME = "glass";
                AnimUtils.tintImage(activity, R.color.white_smoke, activity.glassButton);
                AnimUtils.tintText(activity, R.color.white_smoke, activity.glassLabel);
                break;
            case 4:
                activity.STICKERNUMBER = 22;
                activity.STICKERNAME = "money";
                AnimUtils.tintImage(activity, R.color.white_smoke, activity.moneyButton);
                AnimUtils.tintText(activity, R.color.white_smoke, activity.moneyLabel);
                break;
            case 5:
                activity.STICKERNUMBER = 45;
                activity.STICKERNAME = "scarf";
                AnimUtils.tintImage(activity, R.color.white_smoke, activity.scarfButton);
                AnimUtils.tintText(activity, R.color.white_smoke, activity.scarfLabel);
                break;
            case 6:
                activity.STICKERNUMBER = 27;
                activity.STICKERNAME = "weapons";
                AnimUtils.tintImage(activity, R.color.white_smoke, activity.weaponsButton);
                AnimUtils.tintText(activity, R.color.white_smoke, activity.weaponsLabel);
                break;
            case 7:
                activity.STICKERNUMBER = 26;
                activity.STICKERNAME = "cap";
                AnimUtils.tintImage(activity, R.color.white_smoke, activity.capButton);
                AnimUtils.tintText(activity, R.color.white_smoke, activity.capLabel);
                break;
            case 8:
                activity.STICKERNUMBER = 26;
                activity.STICKERNAME = "letter";
                AnimUtils.tintImage(activity, R.color.white_smoke, activity.letterButton);
                AnimUtils.tintText(activity, R.color.white_smoke, activity.letterLabel);
                break;
            case 9:
                activity.STICKERNUMBER = 30;
                activity.STICKERNAME = "fire";
                AnimUtils.tintImage(activity, R.color.white_smoke, activity.fireButton);
                AnimUtils.tintText(activity, R.color.white_smoke, activity.fireLabel);
                break;
            case 10:
                activity.STICKERNUMBER = 108;
                activity.STICKERNAME = "hair";
                AnimUtils.tintImage(activity, R.color.white_smoke, activity.hairButton);
                AnimUtils.tintText(activity, R.color.white_smoke, activity.hairLabel);
                break;
            case 11:
                activity.STICKERNUMBER = 21;
                activity.STICKERNAME = "text";
                AnimUtils.tintImage(activity, R.color.white_smoke, activity.textButton);
                AnimUtils.tintText(activity, R.color.white_smoke, activity.textLabel);
                break;
            case 12:
                activity.STICKERNUMBER = 39;
                activity.STICKERNAME = "mustache";
                AnimUtils.tintImage(activity, R.color.white_smoke, activity.mustacheButton);
                AnimUtils.tintText(activity, R.color.white_smoke, activity.mustacheLabel);
                break;
        }
        // The adapter is rebuilt and attached with a four-column grid on every call, even when the
        // tap ends up closing the panel.
        activity.stickerAdapter = new ThumbnailAdapter(activity, activity.STICKERNAME, activity.STICKERNUMBER);
        Context context = activity.getApplicationContext();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        activity.thumbnailRecycler.setLayoutManager(gridLayoutManager);
        activity.thumbnailRecycler.setAdapter(activity.stickerAdapter);
        // An open panel is closed here, and STICKERNUMBER and STICKERNAME keep the category's
        // values.
        if (activity.stickerListPanel.getVisibility() == View.VISIBLE) {
            activity.stickerListPanel.setVisibility(View.INVISIBLE);
            return;
        }
        // On opening, the fields are set to 20 and "glass" after the adapter was already built
        // from the category's values. A later call with an unknown category passes these values
        // on.
        activity.STICKERNUMBER = 20;
        activity.STICKERNAME = "glass";
        activity.stickerListPanel.setVisibility(View.VISIBLE);
        AnimUtils.tintImage(activity, R.color.primary_dark, activity.optionButton1);
        AnimUtils.tintText(activity, R.color.primary_dark, activity.optionLabel1);
    }

    /**
     * The current sticker leaves edit mode before the effects panel is toggled.
     */
    private static void toggleEffectsScroll(EditActivity activity) {
        StickerView stickerView = activity.currentSticker;
        if (stickerView != null) {
            stickerView.setInEdit(false);
        }
        activity.hideOptions();
        activity.hideMenus();
        activity.resetStickerButtons();
        activity.hidePanels();
        activity.textEditPanel.setVisibility(View.INVISIBLE);
        activity.stickerListPanel.setVisibility(View.INVISIBLE);
        // Open tints the second option button and label white_smoke and close tints them white;
        // the check compares against INVISIBLE, the state this class uses when hiding the strip.
        if (activity.effectsScroll.getVisibility() == View.INVISIBLE) {
            activity.effectsScroll.setVisibility(View.VISIBLE);
            AnimUtils.tintImage(activity, R.color.white_smoke, activity.optionButton2);
            AnimUtils.tintText(activity, R.color.white_smoke, activity.optionLabel2);
            return;
        }
        activity.effectsScroll.setVisibility(View.INVISIBLE);
        AnimUtils.tintImage(activity, R.color.white, activity.optionButton2);
        AnimUtils.tintText(activity, R.color.white, activity.optionLabel2);
    }

    /**
     * Toggles the text edit panel. Closing returns before any sticker is made. Opening creates a
     * new text sticker, adds it to the canvas and textViewList and makes it activeTextView, so
     * each opening adds one more text sticker.
     */
    private static void toggleTextEditPanel(EditActivity activity) {
        AnimUtils.tintImage(activity, R.color.white, activity.optionButton2);
        activity.optionLabel2.setTextColor(activity.getResources().getColor(R.color.white));
        activity.hideOptions();
        activity.hideMenus();
        activity.hidePanels();
        activity.stickerListPanel.setVisibility(View.INVISIBLE);
        activity.effectsScroll.setVisibility(View.INVISIBLE);
        if (activity.textEditPanel.getVisibility() == View.VISIBLE) {
            activity.textEditPanel.setVisibility(View.INVISIBLE);
            return;
        }
        activity.textEditPanel.setVisibility(View.VISIBLE);
        EditableItemView editableItemView = EditActivity.activeTextView;
        if (editableItemView != null) {
            // The previous text sticker hides its controls, so its handles don't stay visible once
            // the new one appears.
            editableItemView.setControlItemsHidden(true);
        }

        // Build a new text sticker with its border and the four control icons
        Context context = activity.getApplicationContext();
        StickerTextView textSticker = new StickerTextView(context);
        textSticker.initialSize = 70;
        textSticker.lastTouchX = -1.0f;
        textSticker.lastTouchY = -1.0f;
        textSticker.startX = -1.0f;
        textSticker.startY = -1.0f;
        // One touch listener is shared by the sticker body and its rotate, scale and delete icons;
        // the edit icon gets only a click listener.
        StickerTouchListener touchListener = new StickerTouchListener(textSticker);
        textSticker.borderView = new BorderView(textSticker, context);
        textSticker.scaleIcon = new ImageView(context);
        textSticker.deleteIcon = new ImageView(context);
        textSticker.editIcon = new ImageView(context);
        textSticker.rotateIcon = new ImageView(context);
        DisplayMetrics displayMetrics = textSticker.getResources().getDisplayMetrics();
        textSticker.screenWidth = displayMetrics.widthPixels;
        textSticker.screenHeight = displayMetrics.heightPixels;
        System.out.println("hei--------------- " + textSticker.screenWidth + "wei--------------------- " + textSticker.screenHeight);
        float density = textSticker.getResources().getDisplayMetrics().density;
        // The usable height is the screen height less 100dp in pixels; with density 2.0 and 1920
        // px, screenHeight becomes 1920 - 200 = 1720.
        textSticker.screenHeight = (int) (textSticker.screenHeight - density * 100.0f);
        textSticker.scaleIcon.setImageResource(R.drawable.text_scale);
        textSticker.deleteIcon.setImageResource(R.drawable.text_delete);
        textSticker.editIcon.setImageResource(R.drawable.text_edit);
        textSticker.rotateIcon.setImageResource(R.drawable.text_rotate);
        // The fixed string tags let these children be found with findViewWithTag.
        textSticker.setTag("DraggableViewGroup");
        textSticker.borderView.setTag("iv_border");
        textSticker.scaleIcon.setTag("iv_scale");
        textSticker.deleteIcon.setTag("iv_delete");
        textSticker.editIcon.setTag("iv_edit");
        textSticker.rotateIcon.setTag("iv_rotate");
        textSticker.borderView.setBackgroundDrawable(textSticker.getResources().getDrawable(R.drawable.text_border));
        // The border drawable is shown at 30% opacity.
        textSticker.borderView.setAlpha(0.3f);
        // margin is half of a 32dp icon, so the text view and the border are inset by half an icon
        // size on every side.
        int margin = EditableItemView.dpToPx(32.0f, textSticker.getContext()) / 2;
        int stickerSize = EditableItemView.dpToPx(150.0f, textSticker.getContext());
        FrameLayout.LayoutParams stickerParams = new FrameLayout.LayoutParams(stickerSize, stickerSize);
        ViewGroup.MarginLayoutParams mainParams = new FrameLayout.LayoutParams(-1, -1);
        mainParams.setMargins(margin, margin, margin, margin);
        ViewGroup.MarginLayoutParams borderParams = new FrameLayout.LayoutParams(-1, -1);
        borderParams.setMargins(margin, margin, margin, margin);
        FrameLayout.LayoutParams scaleParams = new FrameLayout.LayoutParams(
                EditableItemView.dpToPx(32.0f, textSticker.getContext()),
                EditableItemView.dpToPx(32.0f, textSticker.getContext()));
        scaleParams.gravity = 85;
        FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(
                EditableItemView.dpToPx(32.0f, textSticker.getContext()),
                EditableItemView.dpToPx(32.0f, textSticker.getContext()));
        deleteParams.gravity = 53;
        FrameLayout.LayoutParams editParams = new FrameLayout.LayoutParams(
                EditableItemView.dpToPx(32.0f, textSticker.getContext()),
                EditableItemView.dpToPx(32.0f, textSticker.getContext()));
        editParams.gravity = 51;
        FrameLayout.LayoutParams rotateParams = new FrameLayout.LayoutParams(
                EditableItemView.dpToPx(32.0f, textSticker.getContext()),
                EditableItemView.dpToPx(32.0f, textSticker.getContext()));
        rotateParams.gravity = 83;
        // These 150dp params are replaced when the sticker is added to canvasLayout below with
        // 300x300 px params.
        textSticker.setLayoutParams(stickerParams);
        textSticker.addView(textSticker.getMainView(), mainParams);
        textSticker.addView(textSticker.borderView, borderParams);
        textSticker.addView(textSticker.scaleIcon, scaleParams);
        textSticker.addView(textSticker.deleteIcon, deleteParams);
        textSticker.addView(textSticker.editIcon, editParams);
        textSticker.addView(textSticker.rotateIcon, rotateParams);
        textSticker.setOnTouchListener(touchListener);
        textSticker.rotateIcon.setOnTouchListener(touchListener);
        textSticker.scaleIcon.setOnTouchListener(touchListener);
        textSticker.deleteIcon.setOnTouchListener(touchListener);
        // StickerActionListener action 0 is bound to the delete icon and action 1 to the edit
        // icon.
        textSticker.deleteIcon.setOnClickListener(new StickerActionListener(textSticker, 0));
        textSticker.editIcon.setOnClickListener(new StickerActionListener(textSticker, 1));
        textSticker.textStyle = 0;
        textSticker.currentTextSize = 24.0f;
        textSticker.setText("Double tap to Edit");

        activity.selectedFont = Typeface.createFromAsset(activity.getAssets(), "fonts/DS_Cloister.ttf");
        textSticker.setFontStyle(activity.selectedFont, 0);
        textSticker.setTextColor(-16777216);
        textSticker.setShadowColor(-1, 0);
        textSticker.setTextSize(24.0f);
        textSticker.setFontStyle(activity.selectedFont, 0);
        textSticker.setTextColor(-16777216);
        // From here on, callbacks that act on activeTextView reach this new sticker.
        EditActivity.activeTextView = textSticker;
        activity.shadowSizeSeekBar.setProgress(0);
        textSticker.getShadowColor();
        // The activity's shadowStyle is taken from the new sticker's shadow width and the shadow
        // size bar goes to 0, so the shadow controls reflect this sticker rather than the previous
        // one.
        activity.shadowStyle = textSticker.getShadowWidth();
        activity.selectedFont = Typeface.DEFAULT;
        textSticker.setFontStyle(activity.selectedFont, 0);
        textSticker.setTextColor(-16777216);
        textSticker.getShadowColor();
        activity.shadowStyle = textSticker.getShadowWidth();
        activity.shadowSizeSeekBar.setProgress(0);
        activity.updateMenuState();
        // The operation callback uses code 14 here, while StickerAddListener's image stickers use
        // 15.
        textSticker.setOperationListener(new EditActivityCallback(activity, textSticker, 14));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(300, 300);
        layoutParams.addRule(13, -1);
        EditActivity.canvasLayout.addView(textSticker, layoutParams);
        activity.textViewList.add(textSticker);
        // Whatever typeface was set above, the sticker ends with DS_Cloister. It uses style 1 when
        // fontStyle is 1, otherwise 0.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/DS_Cloister.ttf");
        activity.selectedFont = typeface;
        if (activity.fontStyle == 1) {
            EditActivity.activeTextView.setFontStyle(typeface, 1);
        } else {
            EditActivity.activeTextView.setFontStyle(typeface, 0);
        }
        // The remembered color button loses its highlight background, and the third option button
        // and label turn primary_dark.
        View view = activity.selectedColorButton;
        if (view != null) {
            view.setBackgroundResource(0);
        }
        AnimUtils.tintText(activity, R.color.primary_dark, activity.optionLabel3);
        AnimUtils.tintImage(activity, R.color.primary_dark, activity.optionButton3);
    }

    /**
     * Shows a progress dialog, closes every panel, renders the editing area into a new bitmap and
     * hands the bitmap to an ExecutorTask started on a new thread. Dialog creation, panel changes
     * and drawing all run on the calling thread; only the task runs in the background.
     */
    private void saveImage(EditActivity activity) {
        // The dialog is created first, so it is showing while the panels close and the bitmap is
        // drawn. It is stored on the activity and is not dismissed in this method.
        activity.saveDialog = ProgressDialog.show(activity, "Please Wait", "Image is saving");
        activity.hideOptions();
        activity.hideMenus();
        activity.hidePanels();
        activity.effectsScroll.setVisibility(View.INVISIBLE);
        activity.stickerListPanel.setVisibility(View.INVISIBLE);
        activity.textEditPanel.setVisibility(View.INVISIBLE);
        // The fourth option button and label turn primary_dark while saving.
        AnimUtils.tintImage(activity, R.color.primary_dark, activity.optionButton4);
        activity.optionLabel4.setTextColor(activity.getResources().getColor(R.color.primary_dark));
        // Render the editing area into a bitmap and save it on a background thread
        View container = activity.findViewById(R.id.imageEditViewContainer);
        container.setDrawingCacheEnabled(true);
        Bitmap cachedBitmap = Bitmap.createBitmap(container.getDrawingCache());
        container.setDrawingCacheEnabled(false);
        // Only the copied cache's width and height are used here; the saved pixels come from
        // drawing the container into a fresh ARGB_8888 bitmap of that size.
        Bitmap outputBitmap = Bitmap.createBitmap(cachedBitmap.getWidth(), cachedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(outputBitmap));
        // The task receives this listener and code 16 along with the bitmap, and the new Thread
        // runs it off the UI thread on which click listeners are called.
        ExecutorTask executorTask = new ExecutorTask(this, 16, outputBitmap);
        new Thread(executorTask).start();
    }
}
