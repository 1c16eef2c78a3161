/*
 * Runs the photo-editing screen. onCreate shows ads only when consent was stored and a network is
 * connected. It then loads temp_img.png from the folder named in the intent, scales it to fit
 * above the bottom controls, and wires the buttons, seek bars and the text-edit dialog to listener
 * objects that are handed this activity and call back into its public fields and methods. The text
 * colour, shadow, alignment, bold, underline and font handlers all act on the static
 * activeTextView, so a text must be selected before they change anything. Each photo effect
 * filters first_bitmap afresh, so effects replace each other instead of stacking, and on destroy
 * the bitmap is recycled, the lists cleared and the cache directory deleted.
 */
package com.lanvirel.thuglifephotoeditor;

import B1.f_2;
import B1.g_2;

import Q1.c_2;

import adloader.AdLoadHelper;

import base.BaseActivity;

import consent.ConsentHelper;

import curve.ControlPoint;

import app.editor.App;
import app.editor.EditTextSaveClickListener;
import app.editor.FocusChangeDispatcher;
import app.editor.ProgressSeekListener;
import app.editor.StickerTextEditDialog;
import app.editor.ThumbnailAdapter;
import app.editor.ToolClickListener;

import imagefilter.FilterProcessor;

import state.EditorState;

import app.sticker.StickerTextView;
import app.sticker.StickerView;

import subfilters.ColorBalanceFilter;
import subfilters.ContrastFilter;
import subfilters.CurveFilter;
import subfilters.HueFilter;
import subfilters.SaturationFilter;
import subfilters.VignetteFilter;

import tasks.DelayedRunnable;

import touch.CanvasTouchListener;

import util.AnimUtils;

import android.app.ProgressDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.xc;
import com.google.android.gms.internal.ads.yc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The activity is also the hub other classes work through: onCreate stores it in
 * App.currentActivity and passes it to every ToolClickListener, ProgressSeekListener,
 * CanvasTouchListener and DelayedRunnable it creates, which is why most fields and helper methods
 * are public and non-private state is read and written from outside this class.
 */
public class EditActivity extends BaseActivity {

    public RecyclerView thumbnailRecycler;
    public ImageView imageView;
    /**
     * Static so helper classes can reach the canvas without holding the activity; onCreate assigns
     * it and sizes it to the scaled bitmap, and resetEditor sets it back to null, after which it
     * stays null until the next onCreate runs.
     */
    public static RelativeLayout canvasLayout;

    /**
     * Filled from the display metrics in onCreate, in physical pixels, with screenDensity as the
     * dp-to-pixel factor used to reserve space below the picture.
     */
    public int screenWidth, screenHeight;
    public float screenDensity;

    /**
     * The colour swatch that currently carries the selected ring; applycolor clears its background
     * before ringing the newly tapped one. It stays null until the first recognised swatch is
     * tapped, which is why each case checks it before clearing.
     */
    public CircleButton selectedColorButton;
    /**
     * Same role as selectedColorButton but for the shadow swatches handled by applyShadowColor;
     * the two rings are tracked separately, so a text can show one colour ring and one shadow ring
     * at once.
     */
    public CircleButton selectedShadowButton;

    /**
     * Raw lists: deselectStickers casts every element of stickerViews to StickerView and
     * deselectTextViews casts every element of textViewList to StickerTextView, so only those
     * types may be added. Both lists are emptied in onDestroy.
     */
    public ArrayList stickerViews = new ArrayList(), textViewList = new ArrayList();

    /**
     * Passed as the second argument to setShadowColor on every shadow swatch tap, so changing it
     * only affects the shadows applied afterwards, not the one already on the text.
     */
    public int shadowStyle = 0;
    /**
     * Holds 0 or 1, which are the values of Typeface.NORMAL and Typeface.BOLD; the bold toggle in
     * apply_format writes it and applyFonts compares it with Typeface.BOLD so that switching font
     * keeps bold on.
     */
    public int fontStyle = 0;
    /**
     * The text that the colour, shadow, format and font handlers change. Null means nothing is
     * selected: applycolor, applyShadowColor and apply_format return at once in that case. It is
     * static, so it outlives this instance until resetEditor clears it.
     */
    public static StickerTextView activeTextView = null;

    public boolean isUnderlined = false;
    public int textSize = 10;
    /**
     * Flips on every bold tap in apply_format and decides whether the next tap sets BOLD or
     * NORMAL; it moves together with fontStyle.
     */
    public boolean boldToggled = false;

    public final ArrayList<Uri> itemList = new ArrayList<>();
    /**
     * Defaults match the glass case in ShowStickers (glassC, 20, glass). ShowStickers overwrites
     * all three on each recognised tap, and only the name and the number are handed to
     * ThumbnailAdapter there.
     */
    public String STICKERCATEGORY = "glassC";
    public int STICKERNUMBER = 20;
    public String STICKERNAME = "glass";

    /**
     * The filter processor of the last effect chosen in applyEffects; a new one replaces it on
     * each effect, and the no-effect entry sets it to null.
     */
    public FilterProcessor ip = null;

    /**
     * Typeface of the text being edited. applyFonts sets it from the asset and updateMenuState
     * copies it from activeTextView; apply_format passes it to setFontStyle when bold is toggled,
     * so toggling bold keeps the current face.
     */
    public Typeface selectedFont;
    /**
     * The font button carrying the selected background; applyFonts moves the ring to the tapped
     * button and hideMenus clears its background without clearing the reference.
     */
    public Button selectedFontButton;


    /**
     * Wired in onCreate to ToolClickListener indexes 10 (undo) and 11 (redo).
     */
    public Button undoButton, redoButton;
    /**
     * Shown or hidden by onBackPressed when the sticker list is not open.
     */
    public RelativeLayout toolPanel;
    /**
     * Both bars report to ProgressSeekListener (0 for shadow, 1 for text size), and
     * updateMenuState moves them to the values of the selected text.
     */
    public SeekBar shadowSizeSeekBar, textSizeSeekBar;
    /**
     * Wired to ToolClickListener indexes 12 to 15 in onCreate; hideOptions greys all four together
     * with their labels.
     */
    public ImageButton optionButton1, optionButton2, optionButton3, optionButton4;
    public TextView optionLabel1, optionLabel2, optionLabel3, optionLabel4;
    public Button fontSofia, fontHugs, fontNiagara, fontForte, fontVladimir, fontCastelar, fontBodBlar, fontMisteral, fontBernhc,
            fontRage, fontArial, fontVivaldi, fontArizonia, fontScriptBold, fontBrushScript, fontShowg, fontMagnet,
            fontAlger, fontViner, fontBroadway, fontHarangton, fontBackToBlack, fontMatura, fontMathlete,
            fontBell, fontBellBold, fontBellItalic, fontDancing;
    /**
     * shadowPanel, fontPanel and textPanel are hidden together with colorPanel, sizePanel and
     * fontOptions by hidePanels; effectsScroll is not part of that group.
     */
    public HorizontalScrollView shadowPanel, fontPanel, textPanel, effectsScroll;
    public RelativeLayout sizePanel, fontOptions;
    public LinearLayout colorPanel;
    public RelativeLayout stickerListPanel, textEditPanel;
    public LinearLayout bottomBar;
    public ImageButton boldButton, underlineButton, alignLeftButton, alignCenterButton, alignRightButton;
    /**
     * Wired to ToolClickListener indexes 0 to 4, and greyed as a group, together with their
     * labels, by hideMenus.
     */
    public ImageButton toolButton1, toolButton2, toolButton3, toolButton4, toolButton5;
    public TextView toolLabel1, toolLabel2, toolLabel3, toolLabel4, toolLabel5;
    /**
     * The parent row of the effect thumbnail currently highlighted; applyEffects clears its
     * background and moves the highlight to the parent of the tapped effect.
     */
    public RelativeLayout selectedEffectLayout;

    /**
     * Each sticker category has a button and a label; ShowStickers accepts the id of either and
     * treats them the same, so tapping the label selects the category just like tapping the icon.
     */
    public ImageButton hairButton, glassButton, tattooButton, mustacheButton, beardButton, chainButton, capButton, weaponsButton, moneyButton, scarfButton, fireButton, letterButton, textButton;
    public TextView hairLabel, glassLabel, tattooLabel, mustacheLabel, beardLabel, chainLabel, capLabel, weaponsLabel, weaponsLabel2, moneyLabel, scarfLabel, fireLabel, letterLabel, textLabel;
    /**
     * Rebuilt on every ShowStickers call with the current sticker name and count, then set on
     * thumbnailRecycler.
     */
    public ThumbnailAdapter stickerAdapter;

    /**
     * Built field by field in onCreate: its buttons and edit text are looked up after
     * setContentView on the dialog, and its listeners are attached there.
     */
    public StickerTextEditDialog textDialog;
    /**
     * When set, hideOptions takes this sticker out of edit mode.
     */
    public StickerView currentSticker;

    public AdView mAdView;
    public ProgressDialog saveDialog;

    public Uri temp_uri;
    /**
     * my_bitmap is the decoded picture after scaling to fit the screen; onDestroy recycles it.
     * first_bitmap is the copy that resetBasePreview draws and every effect filters.
     */
    public Bitmap my_bitmap, first_bitmap;

    static {
        // Runs once, when the class is first initialised, before any instance exists. If the
        // library is missing, System.loadLibrary throws UnsatisfiedLinkError and class
        // initialisation fails, so the screen cannot open.
        System.loadLibrary("NativeImageProcessor");
    }

    // Lets helper classes run the default back behaviour, which onBackPressed overrides.
    public static void callDefaultBackPressed(EditActivity activity) {
        // Goes through the private superOnBackPressed because super.onBackPressed can only be
        // invoked from inside this class, and this class's own onBackPressed never reaches the
        // default behaviour.
        activity.superOnBackPressed();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below; with no layout set, those lookups return null
        // and the later calls on the views would throw.
        setContentView(R.layout.edit_layout);

        // Hides the status bar for this window; the display metrics read later are not affected by
        // this flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Three outcomes: with no preferences loaded a ConsentHelper is created and no ad is
        // requested here; with a stored "consent" value of false nothing ad-related happens; with
        // true the connectivity check below decides.
        if (ConsentHelper.preferences != null) {
            if (ConsentHelper.preferences.getBoolean("consent", false)) {
                // Scans every entry from getAllNetworkInfo and stops at the first one in the
                // CONNECTED state. If the service or the array is null, check stays false and no
                // ad is shown or requested on this launch.
                ConnectivityManager ncm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                Boolean check = false;
                if (ncm != null) {
                    NetworkInfo[] info = ncm.getAllNetworkInfo();
                    if (info != null) {
                        for (int i = 0; i < info.length; i++)
                            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                                check = true;
                                break;
                            }
                    }
                }
                if (check) {
                    // On the connected path the shared EditorState.adsEnabled flag is set to false
                    // before the native ad and banner are set up.
                    EditorState.adsEnabled = false;
                    // When a native ad is already held in App.nativeAd it is bound into adFrame;
                    // otherwise an AdLoadHelper is created for this activity and the frame is left
                    // unchanged.
                    if (App.nativeAd != null) {
                        // Any exception while inflating or filling the ad view is swallowed,
                        // adFrame keeps its earlier content, and the banner request below still
                        // runs because it sits outside this try.
                        try {
                            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.adFrame);
                            // Inflated with no parent; it is attached only at the end, after every
                            // asset view is filled, so a failure part-way never leaves a
                            // half-filled ad in the frame.
                            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                            if (frameLayout != null && adView != null) {
                                // Each asset view is first registered on the ad view by id, then
                                // filled from the ad; a null value hides its view instead of
                                // setting text.
                                c_2 nativeAd = App.nativeAd;
                                // Set the media view.
                                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

                                // Set other ad assets.
                                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                                adView.setBodyView(adView.findViewById(R.id.ad_body));
                                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                                adView.setPriceView(adView.findViewById(R.id.ad_price));
                                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                                adView.setStoreView(adView.findViewById(R.id.ad_store));
                                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                                ((TextView) adView.getHeadlineView()).setText(nativeAd.d());

                                // Body, call to action, price, store, rating and advertiser use
                                // INVISIBLE when their value is null, so the layout keeps its
                                // size; only the icon uses GONE and collapses its space.
                                if (nativeAd.b() == null) {
                                    adView.getBodyView().setVisibility(View.INVISIBLE);
                                } else {
                                    adView.getBodyView().setVisibility(View.VISIBLE);
                                    ((TextView) adView.getBodyView()).setText(nativeAd.b());
                                }

                                if (nativeAd.c() == null) {
                                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                                } else {
                                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                                    ((Button) adView.getCallToActionView()).setText(nativeAd.c());
                                }

                                // Unlike the other assets, the icon is read after casting the ad
                                // to yc; if that cast fails, the exception lands in the catch and
                                // adFrame is left as it was.
                                xc icon = ((yc) nativeAd).c;
                                if (icon == null) {
                                    adView.getIconView().setVisibility(View.GONE);
                                } else {
                                    ((ImageView) adView.getIconView()).setImageDrawable(icon.b);
                                    adView.getIconView().setVisibility(View.VISIBLE);
                                }

                                if (nativeAd.e() == null) {
                                    adView.getPriceView().setVisibility(View.INVISIBLE);
                                } else {
                                    adView.getPriceView().setVisibility(View.VISIBLE);
                                    ((TextView) adView.getPriceView()).setText(nativeAd.e());
                                }

                                if (nativeAd.g() == null) {
                                    adView.getStoreView().setVisibility(View.INVISIBLE);
                                } else {
                                    adView.getStoreView().setVisibility(View.VISIBLE);
                                    ((TextView) adView.getStoreView()).setText(nativeAd.g());
                                }

                                if (nativeAd.f() == null) {
                                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                                } else {
                                    ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.f().floatValue());
                                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                                }

                                if (nativeAd.a() == null) {
                                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                                } else {
                                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.a());
                                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                                }

                                // Binds the ad once all asset views are registered and filled.
                                adView.setNativeAd(nativeAd);

                                // Clearing first makes the frame hold only this ad view, replacing
                                // whatever it held before.
                                frameLayout.removeAllViews();
                                frameLayout.addView(adView);
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        // The instance is not kept; creating it with this activity is the only
                        // step taken when no native ad is held.
                        new AdLoadHelper(EditActivity.this);
                    }

                    // The banner is looked up by id and its a method is given a g_2 built from an
                    // f_2; this runs on every connected launch with consent, whether or not the
                    // native ad was bound.
                    mAdView = (AdView) findViewById(R.id.adView);
                    f_2 builder = new f_2(5);
                    g_2 adRequest = new g_2(builder);
                    mAdView.a(adRequest);
                }
            }
        } else {
            // No preferences means consent has not been read yet, so a ConsentHelper is created
            // with this context and no ad is requested on this launch.
            new ConsentHelper((Context) this);
        }

        // Requests finalization and collection before the picture is decoded; these are hints and
        // the runtime may ignore them.
        forceGc();
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

        // Like every lookup in this method, this relies on setContentView having run; a null here
        // would only show when the view is later used.
        optionButton4 = (ImageButton) findViewById(R.id.optionButton4);
        optionLabel4 = (TextView) findViewById(R.id.optionLabel4);

        // scroll panels
        shadowPanel = (HorizontalScrollView) findViewById(R.id.shadow_panel);
        fontPanel = (HorizontalScrollView) findViewById(R.id.font_panel);
        colorPanel = (LinearLayout) findViewById(R.id.allCircleColors);
        textPanel = (HorizontalScrollView) findViewById(R.id.effect_panel);
        sizePanel = (RelativeLayout) findViewById(R.id.inputText);
        fontOptions = (RelativeLayout) findViewById(R.id.strokeColor);


        // option features
        alignLeftButton = (ImageButton) findViewById(R.id.alignLeft);
        alignCenterButton = (ImageButton) findViewById(R.id.alignCenter);
        alignRightButton = (ImageButton) findViewById(R.id.alignRight);
        underlineButton = (ImageButton) findViewById(R.id.underlineButton);
        boldButton = (ImageButton) findViewById(R.id.boldButton);

        // all tools
        toolButton1 = (ImageButton) findViewById(R.id.toolButton1);
        toolButton2 = (ImageButton) findViewById(R.id.toolButton2);
        toolButton3 = (ImageButton) findViewById(R.id.toolButton3);
        toolButton4 = (ImageButton) findViewById(R.id.toolButton4);
        toolButton5 = (ImageButton) findViewById(R.id.toolButton5);

        //tool label
        toolLabel1 = (TextView) findViewById(R.id.toolLabel1);
        toolLabel2 = (TextView) findViewById(R.id.toolLabel2);
        toolLabel3 = (TextView) findViewById(R.id.toolLabel3);
        toolLabel4 = (TextView) findViewById(R.id.toolLabel4);
        toolLabel5 = (TextView) findViewById(R.id.toolLabel5);

        //all fonts selection for textview
        fontAlger = (Button) findViewById(R.id.fontAlger);
        fontArial = (Button) findViewById(R.id.fontArial);
        fontArizonia = (Button) findViewById(R.id.fontArizonia);
        fontBackToBlack = (Button) findViewById(R.id.fontBackToBlack);

        fontBell = (Button) findViewById(R.id.fontBell);
        fontBellBold = (Button) findViewById(R.id.fontBellBold);
        fontBellItalic = (Button) findViewById(R.id.fontBellItalic);
        fontBernhc = (Button) findViewById(R.id.fontBernhc);

        fontBroadway = (Button) findViewById(R.id.fontBroadway);
        fontBrushScript = (Button) findViewById(R.id.fontBrushScript);
        fontCastelar = (Button) findViewById(R.id.fontCastelar);
        fontDancing = (Button) findViewById(R.id.fontDancing);

        fontForte = (Button) findViewById(R.id.fontForte);
        fontHugs = (Button) findViewById(R.id.fontHugs);
        fontMagnet = (Button) findViewById(R.id.fontMagnet);
        fontMisteral = (Button) findViewById(R.id.fontMisteral);

        fontRage = (Button) findViewById(R.id.fontRage);
        fontScriptBold = (Button) findViewById(R.id.fontScriptBold);
        fontShowg = (Button) findViewById(R.id.fontShowg);
        fontSofia = (Button) findViewById(R.id.fontSofia);

        fontMatura = (Button) findViewById(R.id.fontMatura);
        fontViner = (Button) findViewById(R.id.fontViner);
        fontVivaldi = (Button) findViewById(R.id.fontVivaldi);
        fontVladimir = (Button) findViewById(R.id.fontVladimir);

        fontHarangton = (Button) findViewById(R.id.fontHarangton);
        // fontGigi, fontMtCorsiva, fontMtScript and fontCloister are declared near the end of the
        // class rather than with the other font buttons.
        fontGigi = (Button) findViewById(R.id.fontGigi);

        fontMathlete = (Button) findViewById(R.id.fontMathlete);
        fontMtCorsiva = (Button) findViewById(R.id.fontMtCorsiva);
        fontNiagara = (Button) findViewById(R.id.fontNiagara);
        fontBodBlar = (Button) findViewById(R.id.fontBodBlar);
        fontMtScript = (Button) findViewById(R.id.fontMtScript);
        fontCloister = (Button) findViewById(R.id.fontCloister);

        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        imageView = (ImageView) findViewById(R.id.main_image);

        toolPanel = (RelativeLayout) findViewById(R.id.panel);

        undoButton = (Button) findViewById(R.id.undoButton);
        redoButton = (Button) findViewById(R.id.redoButton);


        textSizeSeekBar = (SeekBar) findViewById(R.id.font_size_seekBar);
        shadowSizeSeekBar = (SeekBar) findViewById(R.id.shadow_size_seekBar);


        optionButton1 = (ImageButton) findViewById(R.id.optionButton1);
        optionLabel1 = (TextView) findViewById(R.id.optionLabel1);
        optionButton2 = (ImageButton) findViewById(R.id.optionButton2);
        optionLabel2 = (TextView) findViewById(R.id.optionLabel2);
        optionButton3 = (ImageButton) findViewById(R.id.optionButton3);
        optionLabel3 = (TextView) findViewById(R.id.optionLabel3);

        effectsScroll = (HorizontalScrollView) findViewById(R.id.effect_scrollview);
        // Starts the highlight on the parent of the no-effect entry, so the unfiltered state is
        // marked before any effect is chosen; applyEffects later moves the highlight by taking the
        // parent of the tapped view the same way.
        selectedEffectLayout = (RelativeLayout) findViewById(R.id.oseffect).getParent();
        selectedEffectLayout.setBackgroundResource(R.drawable.selected_bg);

        // Assigns the static field; from here helper classes can reach the canvas through
        // EditActivity.canvasLayout.
        canvasLayout = (RelativeLayout) findViewById(R.id.canvas_layout);
        thumbnailRecycler = (RecyclerView) findViewById(R.id.thumbnail_recycler);
        stickerListPanel = (RelativeLayout) findViewById(R.id.overlay_panel);
        textEditPanel = (RelativeLayout) findViewById(R.id.textEditPanel);
        bottomBar = (LinearLayout) findViewById(R.id.bottomBar);

        TextView exit_button = (TextView) findViewById(R.id.exit_button);

        //stickers buttons
        hairButton = (ImageButton) findViewById(R.id.hairButton);
        glassButton = (ImageButton) findViewById(R.id.glassButton);
        tattooButton = (ImageButton) findViewById(R.id.tattooButton);
        mustacheButton = (ImageButton) findViewById(R.id.mustacheButton);
        beardButton = (ImageButton) findViewById(R.id.beardButton);
        chainButton = (ImageButton) findViewById(R.id.chainButton);
        capButton = (ImageButton) findViewById(R.id.capButton);
        weaponsButton = (ImageButton) findViewById(R.id.weaponsButton);
        moneyButton = (ImageButton) findViewById(R.id.moneyButton);
        scarfButton = (ImageButton) findViewById(R.id.scarfButton);
        fireButton = (ImageButton) findViewById(R.id.fireButton);
        letterButton = (ImageButton) findViewById(R.id.letterButton);
        textButton = (ImageButton) findViewById(R.id.textButton);

        //specific stickers labels
        moneyLabel = (TextView) findViewById(R.id.moneyLabel);
        scarfLabel = (TextView) findViewById(R.id.scarfLabel);
        fireLabel = (TextView) findViewById(R.id.fireLabel);
        letterLabel = (TextView) findViewById(R.id.letterLabel);
        textLabel = (TextView) findViewById(R.id.textLabel);
        hairLabel = (TextView) findViewById(R.id.hairText);
        glassLabel = (TextView) findViewById(R.id.glassText);
        tattooLabel = (TextView) findViewById(R.id.tattooText);
        mustacheLabel = (TextView) findViewById(R.id.mustacheText);
        beardLabel = (TextView) findViewById(R.id.beardText);
        chainLabel = (TextView) findViewById(R.id.chainText);
        capLabel = (TextView) findViewById(R.id.capText);
        weaponsLabel2 = (TextView) findViewById(R.id.weaponsLabel);
        weaponsLabel = (TextView) findViewById(R.id.weaponsLabel);

        //For Finding screen Dimensions
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDensity = metrics.density;

        // Get the temp image folder and make bitmap
        String folderPath = getIntent().getStringExtra("image_Uri");

        try {
            File file = new File(folderPath, "temp_img.png");
            FileInputStream stream = new FileInputStream(file);
            my_bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            // Closes the screen when the temp image file cannot be opened or read.
            finish();
            e.printStackTrace();
            // Without this return, onCreate would go on to call getWidth on a bitmap that was
            // never decoded.
            return;
        }

        int bm_height, bm_width, placeHolderHeight;
        // Vertical space left for the picture: the screen height minus 95 dp converted to pixels.
        // Example: 1920 px tall at density 3.0 gives 1920 − 285 = 1635 px.
        placeHolderHeight = (int) ((screenHeight - (95 * screenDensity)));

        bm_width = my_bitmap.getWidth();
        bm_height = my_bitmap.getHeight();

        float finalWidth = screenWidth;
        float finalHeight = placeHolderHeight;
        // Fit the bitmap inside the free area, keeping its aspect ratio
        if (bm_height != placeHolderHeight || bm_width != screenWidth) {
            // Takes the smaller of the two scale factors, so the bitmap fits both ways. Example
            // with 1080 px width and 1635 px free height: a 2000×1500 bitmap gives 0.54 and 1.09,
            // so 0.54 wins and the result is 1080×810; a 500×1000 bitmap gives 2.16 and 1.635, so
            // 1.635 wins and it is enlarged to 817.5×1635.
            float widthRatio = finalWidth / (float) bm_width;
            float heightRatio = finalHeight / (float) bm_height;
            if (!(widthRatio < heightRatio)) {
                widthRatio = heightRatio;
            }
            finalHeight = (float) bm_height * widthRatio;
            finalWidth = (float) bm_width * widthRatio;
        }

        // Float sizes are truncated when cast to int, so 817.5 becomes 817. The canvas and the
        // image view are then sized to exactly this bitmap, so they match the picture.
        my_bitmap = Bitmap.createScaledBitmap(my_bitmap, (int) finalWidth, (int) finalHeight, true);
        canvasLayout.getLayoutParams().width = my_bitmap.getWidth();
        canvasLayout.getLayoutParams().height = my_bitmap.getHeight();

        //Size the image view to the bitmap
        imageView.getLayoutParams().width = my_bitmap.getWidth();
        imageView.getLayoutParams().height = my_bitmap.getHeight();
        imageView.setImageBitmap(my_bitmap);


        textDialog = new StickerTextEditDialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        textDialog.prefsName = "TextViewData";
        textDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        textDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The dialog gets its own layout here, and the lookups that follow search that layout, so
        // this call must stay ahead of them.
        textDialog.setContentView(R.layout.text_options);
        textDialog.cancelButton = (ImageButton) textDialog.findViewById(R.id.btnCancel);
        textDialog.saveButton = (ImageButton) textDialog.findViewById(R.id.btnSave);
        textDialog.editText = (EditText) textDialog.findViewById(R.id.textField);
        if (textDialog.editText.getText() == null) {
            textDialog.editText.setText("Double tap to edit");
        }
        // SOFT_INPUT_STATE_VISIBLE: the keyboard is shown when the dialog window takes
        // focus.
        textDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // The keyboard service comes from the dialog's context and is stored on the dialog before
        // it is used to force the keyboard on.
        textDialog.inputMethodManager = (InputMethodManager) textDialog.getContext().getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is forced on, toggled against the edit field's
        // window token.
        textDialog.inputMethodManager.toggleSoftInputFromWindow(textDialog.editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        textDialog.editText.requestFocus();
        // Focus is requested before and after attaching the FocusChangeDispatcher; index 0 is what
        // tells this dispatcher instance apart.
        textDialog.editText.setOnFocusChangeListener(new FocusChangeDispatcher(textDialog, 0));
        textDialog.editText.requestFocus();
        textDialog.editText.setPressed(true);
        EditText editText = textDialog.editText;
        // Puts the cursor after the last character, so typing appends to whatever text is already
        // in the field.
        editText.setSelection(editText.getText().length());

        // Save and cancel share the EditTextSaveClickListener class and are told apart only by the
        // index 0 or 1.
        textDialog.saveButton.setOnClickListener(new EditTextSaveClickListener(textDialog, 0));
        textDialog.cancelButton.setOnClickListener(new EditTextSaveClickListener(textDialog, 1));

        // Lets other classes reach the running editor through App.currentActivity.
        App.currentActivity = this;

        // Touches on the canvas go to a CanvasTouchListener created with index 1 and this
        // activity.
        canvasLayout.setOnTouchListener(new CanvasTouchListener(1, this));

        /* undo redo */
        undoButton.setOnClickListener(new ToolClickListener(this, 10));
        redoButton.setOnClickListener(new ToolClickListener(this, 11));

        /* circle text start*/
        optionButton1.setOnClickListener(new ToolClickListener(this, 12));
        optionButton2.setOnClickListener(new ToolClickListener(this, 13));
        optionButton3.setOnClickListener(new ToolClickListener(this, 14));
        optionButton4.setOnClickListener(new ToolClickListener(this, 15));



        /* selection listeners on text editng tools */
        toolButton1.setOnClickListener(new ToolClickListener(this, 0));
        toolButton2.setOnClickListener(new ToolClickListener(this, 1));
        toolButton3.setOnClickListener(new ToolClickListener(this, 2));
        toolButton4.setOnClickListener(new ToolClickListener(this, 3));
        toolButton5.setOnClickListener(new ToolClickListener(this, 4));
        // SRC_IN tints the track and thumb of both seek bars with the accent colour; the listener
        // index 0 marks the shadow bar and 1 the text-size bar.
        shadowSizeSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        shadowSizeSeekBar.getThumb().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        shadowSizeSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this, 0));
        textSizeSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        textSizeSeekBar.getThumb().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        textSizeSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this, 1));

        alignLeftButton.setOnClickListener(new ToolClickListener(this, 5));
        alignRightButton.setOnClickListener(new ToolClickListener(this, 6));
        alignCenterButton.setOnClickListener(new ToolClickListener(this, 7));
        boldButton.setOnClickListener(new ToolClickListener(this, 8));
        underlineButton.setOnClickListener(new ToolClickListener(this, 9));


        /* all fonts binding*/
        fontAlger.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ALGER.TTF"));
        fontArial.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arialbd.ttf"));
        fontArizonia.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arizonia_regular_0.ttf"));
        fontBackToBlack.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF"));
        fontBell.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BELL.TTF"));
        fontBellBold.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BELLB.TTF"));
        fontBellItalic.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BELLI.TTF"));
        fontBernhc.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bernhc.TTF"));
        fontBroadway.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/broadw.TTF"));
        fontBrushScript.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/brushsci.TTF"));
        fontCastelar.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/castelar.TTF"));
        fontDancing.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/dancingScript-Regular.otf"));
        fontForte.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/forte.TTF"));
        fontHugs.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Hugs & Kisses xoxo Demo.ttf"));
        fontMagnet.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/magnet.TTF"));
        fontMisteral.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/misteral.TTF"));
        fontRage.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/rage.TTF"));
        fontScriptBold.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SCRIPTBL.TTF"));
        fontShowg.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/showg.TTF"));
        fontSofia.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Sofia-Regular.otf"));
        fontMatura.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ufonts.com_matura-mt-script-capitals.ttf"));
        fontViner.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/VINERITC.TTF"));
        fontVivaldi.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/VIVALDII.TTF"));
        fontVladimir.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/VLADIMIR.TTF"));
        fontHarangton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/harangton.TTF"));
        fontGigi.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GIGI.TTF"));
        fontMathlete.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Mathlete-Bulky.otf"));
        fontMtCorsiva.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MTCORSVA.TTF"));
        fontNiagara.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NIAGENG.TTF"));
        fontBodBlar.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BOD_BLAR.TTF"));
        fontMtScript.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/mtscriptcapitals.ttf"));
        fontCloister.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DS_Cloister.ttf"));

        // new Handler() binds to the looper of the calling thread, which is the main thread in
        // onCreate, so the DelayedRunnable with index 15 runs there about 700 ms after setup.
        new Handler().postDelayed(new DelayedRunnable(15, this), 700L);
    }

    @Override
    public final void onDestroy() {
        // recycle releases the pixel memory right away instead of waiting for collection; nulling
        // the field afterwards leaves no reference to the recycled bitmap in this object.
        if (my_bitmap != null) {
            my_bitmap.recycle();
            my_bitmap = null;
        }
        stickerViews.clear();
        textViewList.clear();

        forceGc();
        try {
            // Deletes the cache folder's contents and the folder itself; any exception is ignored
            // and the boolean result is not checked, so onDestroy always goes on to
            // super.onDestroy.
            deleteRecursive(getCacheDir());
        } catch (Exception e) {
        }
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

        // Called last, after the bitmap, lists and cache are cleaned up.
        super.onDestroy();
    }

    /**
     * Back never closes the screen from here: if the sticker list is open it is hidden and
     * optionLabel1 is greyed, otherwise the tool panel is toggled between visible and invisible.
     * The default back behaviour is reached only through callDefaultBackPressed.
     */
    @Override
    public final void onBackPressed() {
        forceGc();
        if (stickerListPanel.getVisibility() == View.VISIBLE) {
            stickerListPanel.setVisibility(View.INVISIBLE);
            AnimUtils.tintText(this, R.color.c3, optionLabel1);
        } else {
            if (toolPanel.getVisibility() == View.VISIBLE)
                toolPanel.setVisibility(View.INVISIBLE);
            else
                toolPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both lifecycle callbacks request a collection before handing on to the superclass.
     */
    @Override
    public final void onPause() {
        forceGc();
        super.onPause();
    }

    @Override
    public final void onResume() {
        forceGc();
        super.onResume();
    }

    /**
     * Deletes depth-first: children are removed before their folder, because a folder must be
     * empty to be deleted. It stops at the first failure and returns false, leaving the rest in
     * place, and returns false for null or for a path that is neither a folder nor a file.
     * Example: folder a holding file b deletes b, then a, and returns true.
     */
    public final boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success)
                    return false;
            }
            return fileOrDirectory.delete();
        }
        if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        }
        return false;
    }

    /**
     * Asks for finalization and then twice for collection; each call is only a hint the runtime
     * may ignore.
     */
    public final void forceGc() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Only logs: UI_HIDDEN is silent, the three RUNNING levels print one line and BACKGROUND,
     * MODERATE and COMPLETE print another; nothing is freed here before the superclass is called.
     */
    @Override
    public final void onTrimMemory(int level) {
        // Determine which lifecycle or system event was raised.
        switch (level) {

            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                break;

            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                System.out.println("@@@@@@@@#####@@@@@@ onstickertextact: runninglow");
                break;

            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                System.out.println("@@@@@@@@#####@@@@@@ onstickertextact: memorymoderate");
                break;

            default:
                System.out.println("@@@@@@@@#####@@@@@@ onstickertextact: default");
                break;
        }
        super.onTrimMemory(level);
    }


    /**
     * Assigned in onCreate like the other font buttons and used by the same font handlers.
     */
    public Button fontCloister, fontMtScript, fontMtCorsiva, fontGigi;


    /**
     * Button and label ids map to the same values, for example hairText sets hairC, 108 and hair
     * and tints hairButton and hairLabel. An id that matches no case leaves the previous three
     * values in place, tints nothing, and still rebuilds the adapter with them.
     */
    public void ShowStickers(View view) {
        // Every category is set back to black first, so only the one chosen below ends up tinted.
        resetStickerButtons();

        // Looked up again on every call; removeAllViews drops the old thumbnails before the new
        // adapter is attached.
        thumbnailRecycler = (RecyclerView) findViewById(R.id.thumbnail_recycler);
        thumbnailRecycler.removeAllViews();

        switch (view.getId()) {
            case R.id.beardButton:
                STICKERCATEGORY = "beardC";
                STICKERNUMBER = 53;
                STICKERNAME = "beard";
                AnimUtils.tintImage(this, R.color.colorSelected, beardButton);
                AnimUtils.tintText(this, R.color.colorSelected, beardLabel);
                break;

            case R.id.hairButton:
                STICKERCATEGORY = "hairC";
                STICKERNUMBER = 108;
                STICKERNAME = "hair";
                AnimUtils.tintImage(this, R.color.colorSelected, hairButton);
                AnimUtils.tintText(this, R.color.colorSelected, hairLabel);
                break;

            case R.id.glassButton:
                STICKERCATEGORY = "glassC";
                STICKERNUMBER = 20;
                STICKERNAME = "glass";
                AnimUtils.tintImage(this, R.color.colorSelected, glassButton);
                AnimUtils.tintText(this, R.color.colorSelected, glassLabel);
                break;

            case R.id.tattooButton:
                STICKERCATEGORY = "tattooC";
                STICKERNUMBER = 100;
                STICKERNAME = "tattoo";
                AnimUtils.tintImage(this, R.color.colorSelected, tattooButton);
                AnimUtils.tintText(this, R.color.colorSelected, tattooLabel);
                break;

            case R.id.mustacheButton:
                STICKERCATEGORY = "mustacheC";
                STICKERNUMBER = 39;
                STICKERNAME = "mustache";
                AnimUtils.tintImage(this, R.color.colorSelected, mustacheButton);
                AnimUtils.tintText(this, R.color.colorSelected, mustacheLabel);
                break;

            case R.id.moneyButton:
                STICKERCATEGORY = "moneyC";
                STICKERNUMBER = 22;
                STICKERNAME = "money";
                AnimUtils.tintImage(this, R.color.colorSelected, moneyButton);
                AnimUtils.tintText(this, R.color.colorSelected, moneyLabel);

                break;

            case R.id.scarfButton:
                STICKERCATEGORY = "scarfC";
                STICKERNUMBER = 45;
                STICKERNAME = "scarf";
                AnimUtils.tintImage(this, R.color.colorSelected, scarfButton);
                AnimUtils.tintText(this, R.color.colorSelected, scarfLabel);
                break;

            case R.id.chainButton:
                STICKERCATEGORY = "chainC";
                STICKERNUMBER = 21;
                STICKERNAME = "chain";
                AnimUtils.tintImage(this, R.color.colorSelected, chainButton);
                AnimUtils.tintText(this, R.color.colorSelected, chainLabel);
                break;

            case R.id.capButton:
                STICKERCATEGORY = "capC";
                STICKERNUMBER = 26;
                STICKERNAME = "cap";
                AnimUtils.tintImage(this, R.color.colorSelected, capButton);
                AnimUtils.tintText(this, R.color.colorSelected, capLabel);
                break;

            case R.id.weaponsButton:
                STICKERCATEGORY = "weaponsC";
                STICKERNUMBER = 27;
                STICKERNAME = "weapons";
                AnimUtils.tintImage(this, R.color.colorSelected, weaponsButton);
                AnimUtils.tintText(this, R.color.colorSelected, weaponsLabel);
                break;

            case R.id.textButton:
                STICKERCATEGORY = "textC";
                STICKERNUMBER = 21;
                STICKERNAME = "text";
                AnimUtils.tintImage(this, R.color.colorSelected, textButton);
                AnimUtils.tintText(this, R.color.colorSelected, textLabel);
                break;

            case R.id.fireButton:
                STICKERCATEGORY = "fireC";
                STICKERNUMBER = 30;
                STICKERNAME = "fire";
                AnimUtils.tintImage(this, R.color.colorSelected, fireButton);
                AnimUtils.tintText(this, R.color.colorSelected, fireLabel);
                break;

            case R.id.letterButton:
                STICKERCATEGORY = "letterC";
                STICKERNUMBER = 26;
                STICKERNAME = "letter";
                AnimUtils.tintImage(this, R.color.colorSelected, letterButton);
                AnimUtils.tintText(this, R.color.colorSelected, letterLabel);
                break;

            case R.id.hairText:
                STICKERCATEGORY = "hairC";
                STICKERNUMBER = 108;
                STICKERNAME = "hair";
                AnimUtils.tintImage(this, R.color.colorSelected, hairButton);
                AnimUtils.tintText(this, R.color.colorSelected, hairLabel);
                break;

            case R.id.glassText:
                STICKERCATEGORY = "glassC";
                STICKERNUMBER = 20;
                STICKERNAME = "glass";
                AnimUtils.tintImage(this, R.color.colorSelected, glassButton);
                AnimUtils.tintText(this, R.color.colorSelected, glassLabel);
                break;

            case R.id.tattooText:
                STICKERCATEGORY = "tattooC";
                STICKERNUMBER = 100;
                STICKERNAME = "tattoo";
                AnimUtils.tintImage(this, R.color.colorSelected, tattooButton);
                AnimUtils.tintText(this, R.color.colorSelected, tattooLabel);
                break;

            case R.id.mustacheText:
                STICKERCATEGORY = "mustacheC";
                STICKERNUMBER = 39;
                STICKERNAME = "mustache";
                AnimUtils.tintImage(this, R.color.colorSelected, mustacheButton);
                AnimUtils.tintText(this, R.color.colorSelected, mustacheLabel);
                break;

            case R.id.beardText:
                STICKERCATEGORY = "beardC";
                STICKERNUMBER = 53;
                STICKERNAME = "beard";
                AnimUtils.tintImage(this, R.color.colorSelected, beardButton);
                AnimUtils.tintText(this, R.color.colorSelected, beardLabel);
                break;

            case R.id.chainText:
                STICKERCATEGORY = "chainC";
                STICKERNUMBER = 21;
                STICKERNAME = "chain";
                AnimUtils.tintImage(this, R.color.colorSelected, chainButton);
                AnimUtils.tintText(this, R.color.colorSelected, chainLabel);
                break;

            case R.id.moneyLabel:
                STICKERCATEGORY = "moneyC";
                STICKERNUMBER = 22;
                STICKERNAME = "money";
                AnimUtils.tintImage(this, R.color.colorSelected, moneyButton);
                AnimUtils.tintText(this, R.color.colorSelected, moneyLabel);
                break;

            case R.id.textLabel:
                STICKERCATEGORY = "textC";
                STICKERNUMBER = 21;
                STICKERNAME = "text";
                AnimUtils.tintImage(this, R.color.colorSelected, textButton);
                AnimUtils.tintText(this, R.color.colorSelected, textLabel);
                break;

            case R.id.scarfLabel:
                STICKERCATEGORY = "scarfC";
                STICKERNUMBER = 45;
                STICKERNAME = "scarf";
                AnimUtils.tintImage(this, R.color.colorSelected, scarfButton);
                AnimUtils.tintText(this, R.color.colorSelected, scarfLabel);
                break;

            case R.id.fireLabel:
                STICKERCATEGORY = "fireC";
                STICKERNUMBER = 30;
                STICKERNAME = "fire";
                AnimUtils.tintImage(this, R.color.colorSelected, fireButton);
                AnimUtils.tintText(this, R.color.colorSelected, fireLabel);
                break;

            case R.id.letterLabel:
                STICKERCATEGORY = "letterC";
                STICKERNUMBER = 26;
                STICKERNAME = "letter";
                AnimUtils.tintImage(this, R.color.colorSelected, letterButton);
                AnimUtils.tintText(this, R.color.colorSelected, letterLabel);
                break;

            case R.id.capText:
                STICKERCATEGORY = "capC";
                STICKERNUMBER = 26;
                STICKERNAME = "cap";
                AnimUtils.tintImage(this, R.color.colorSelected, capButton);
                AnimUtils.tintText(this, R.color.colorSelected, capLabel);
                break;

            case R.id.weaponsLabel:
                STICKERCATEGORY = "weaponsC";
                STICKERNUMBER = 27;
                STICKERNAME = "weapons";
                AnimUtils.tintImage(this, R.color.colorSelected, weaponsButton);
                AnimUtils.tintText(this, R.color.colorSelected, weaponsLabel);

                break;
        }

        //create the ThumbnailAdapter
        stickerAdapter = new ThumbnailAdapter(EditActivity.this, STICKERNAME, STICKERNUMBER);
        // A grid with span count 1, so the thumbnails are laid out one per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        thumbnailRecycler.setLayoutManager(gridLayoutManager);
        thumbnailRecycler.setAdapter(stickerAdapter);
    }

    /**
     * Sets the text colour of the selected text from the tapped swatch, mixing Color.argb values
     * with Color.parseColor strings; all of them are fully opaque.
     */
    public void applycolor(final View view) {
        if (activeTextView == null)
            return;
        // Each recognised swatch clears the previous ring inside its case; an unknown id returns
        // before selectedColorButton changes, so the old ring stays where it was.
        switch (view.getId()) {
            case R.id.color1:
                activeTextView.setTextColor(Color.argb(255, 198, 113, 113));
                if (selectedColorButton != null) selectedColorButton.setBackgroundResource(0);
                break;
            case R.id.color2:
                activeTextView.setTextColor(Color.argb(255, 255, 165, 0));
                if (selectedColorButton != null) selectedColorButton.setBackgroundResource(0);
                break;
            case R.id.color3:
                activeTextView.setTextColor(Color.parseColor("#2e9f83"));
                if (selectedColorButton != null) selectedColorButton.setBackgroundResource(0);
                break;
            case R.id.color4:
                activeTextView.setTextColor(Color.parseColor("#666633"));
                if (selectedColorButton != null) selectedColorButton.setBackgroundResource(0);
                break;
            case R.id.color5:
                activeTextView.setTextColor(Color.parseColor("#ffcc66"));
                if (selectedColorButton != null) selectedColorButton.setBackgroundResource(0);
                break;
            case R.id.color6:
                activeTextView.setTextColor(Color.parseColor("#006699"));
                if (selectedColorButton != null) selectedColorButton.setBackgroundResource(0);
                break;
            case R.id.color7:
                activeTextView.setTextColor(Color.parseColor("#f58996"));
                if (selectedColorButton != null) selectedColorButton.setBackgroundResource(0);
                break;
            case R.id.color8:
                activeTextView.setTextColor(Color.parseColor("#900c3e"));
                if (selectedColorButton != null) selectedColorButton.setBackgroundResource(0);
                break;
            case R.id.color9:
                activeTextView.setTextColor(Color.parseColor("#FFFFFF"));
                if (selectedColorButton != null) selectedColorButton.setBackgroundResource(0);
                break;
            case R.id.color10:
                activeTextView.setTextColor(Color.parseColor("#000000"));
                if (selectedColorButton != null) selectedColorButton.setBackgroundResource(0);
                break;
            case R.id.color11:
                activeTextView.setTextColor(Color.argb(255, 255, 255, 0));
                if (selectedColorButton != null) selectedColorButton.setBackgroundResource(0);
                break;
            case R.id.color12:
                activeTextView.setTextColor(Color.argb(255, 176, 23, 31));
                if (selectedColorButton != null) selectedColorButton.setBackgroundResource(0);
                break;
            case R.id.color13:
                activeTextView.setTextColor(Color.argb(255, 255, 0, 0));
                if (selectedColorButton != null) selectedColorButton.setBackgroundResource(0);
                break;
            case R.id.color14:
                activeTextView.setTextColor(Color.argb(255, 0, 255, 255));
                if (selectedColorButton != null) selectedColorButton.setBackgroundResource(0);
                break;
            case R.id.color15:
                activeTextView.setTextColor(Color.parseColor("#1A37DF"));
                if (selectedColorButton != null) selectedColorButton.setBackgroundResource(0);
                break;
            case R.id.color16:
                activeTextView.setTextColor(Color.argb(255, 255, 0, 255));
                if (selectedColorButton != null) selectedColorButton.setBackgroundResource(0);
                break;
            case R.id.color17:
                activeTextView.setTextColor(Color.argb(255, 142, 56, 142));
                if (selectedColorButton != null) selectedColorButton.setBackgroundResource(0);
                break;
            case R.id.color18:
                activeTextView.setTextColor(Color.argb(255, 113, 113, 198));
                if (selectedColorButton != null) selectedColorButton.setBackgroundResource(0);
                break;
            case R.id.color19:
                activeTextView.setTextColor(Color.argb(255, 142, 142, 56));
                if (selectedColorButton != null) selectedColorButton.setBackgroundResource(0);
                break;
            default:
                return;
        }

        // The view is cast to CircleButton, so every swatch wired to this handler must be a
        // CircleButton.
        selectedColorButton = (CircleButton) view;
        selectedColorButton.setBackgroundResource(R.drawable.selected_colorbg);
    }

    /**
     * Works like applycolor, but sets the shadow of the selected text and passes the current
     * shadowStyle along with the colour.
     */
    public void applyShadowColor(final View view) {
        if (activeTextView == null)
            return;
        // An id outside scolor1 to scolor15 returns before the ring moves; each recognised case
        // clears the old ring first.
        switch (view.getId()) {
            case R.id.scolor1:
                activeTextView.setShadowColor(Color.parseColor("#FFFFFF"), shadowStyle);
                if (selectedShadowButton != null) selectedShadowButton.setBackgroundResource(0);
                break;
            case R.id.scolor2:
                activeTextView.setShadowColor(Color.parseColor("#d50000"), shadowStyle);
                if (selectedShadowButton != null) selectedShadowButton.setBackgroundResource(0);
                break;
            case R.id.scolor3:
                activeTextView.setShadowColor(Color.parseColor("#18FFFF"), shadowStyle);
                if (selectedShadowButton != null) selectedShadowButton.setBackgroundResource(0);
                break;
            case R.id.scolor4:
                activeTextView.setShadowColor(Color.parseColor("#1E32F7"), shadowStyle);
                if (selectedShadowButton != null) selectedShadowButton.setBackgroundResource(0);
                break;
            case R.id.scolor5:
                activeTextView.setShadowColor(Color.parseColor("#BA68C8"), shadowStyle);
                if (selectedShadowButton != null) selectedShadowButton.setBackgroundResource(0);
                break;
            case R.id.scolor6:
                activeTextView.setShadowColor(Color.parseColor("#FF5722"), shadowStyle);
                if (selectedShadowButton != null) selectedShadowButton.setBackgroundResource(0);
                break;
            case R.id.scolor7:
                activeTextView.setShadowColor(Color.parseColor("#055008"), shadowStyle);
                if (selectedShadowButton != null) selectedShadowButton.setBackgroundResource(0);
                break;
            case R.id.scolor8:
                activeTextView.setShadowColor(Color.parseColor("#045392"), shadowStyle);
                if (selectedShadowButton != null) selectedShadowButton.setBackgroundResource(0);
                break;
            case R.id.scolor9:
                activeTextView.setShadowColor(Color.parseColor("#07AEC4"), shadowStyle);
                if (selectedShadowButton != null) selectedShadowButton.setBackgroundResource(0);
                break;
            case R.id.scolor10:
                activeTextView.setShadowColor(Color.parseColor("#000000"), shadowStyle);
                if (selectedShadowButton != null) selectedShadowButton.setBackgroundResource(0);
                break;
            case R.id.scolor11:
                activeTextView.setShadowColor(Color.parseColor("#CEB903"), shadowStyle);
                if (selectedShadowButton != null) selectedShadowButton.setBackgroundResource(0);
                break;
            case R.id.scolor12:
                activeTextView.setShadowColor(Color.parseColor("#043B66"), shadowStyle);
                if (selectedShadowButton != null) selectedShadowButton.setBackgroundResource(0);
                break;
            case R.id.scolor13:
                activeTextView.setShadowColor(Color.parseColor("#424242"), shadowStyle);
                if (selectedShadowButton != null) selectedShadowButton.setBackgroundResource(0);
                break;
            case R.id.scolor14:
                activeTextView.setShadowColor(Color.parseColor("#9E9E9E"), shadowStyle);
                if (selectedShadowButton != null) selectedShadowButton.setBackgroundResource(0);
                break;
            case R.id.scolor15:
                activeTextView.setShadowColor(Color.parseColor("#E91E63"), shadowStyle);
                if (selectedShadowButton != null) selectedShadowButton.setBackgroundResource(0);
                break;
            default:
                return;
        }

        // The cast requires every shadow swatch wired here to be a CircleButton.
        selectedShadowButton = (CircleButton) view;
        selectedShadowButton.setBackgroundResource(R.drawable.selected_colorbg);
    }

    /**
     * Alignment maps the three buttons onto Gravity.LEFT, CENTER and RIGHT; bold toggles and
     * underline is passed the button itself.
     */
    public void apply_format(View v) {
        if (activeTextView == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.alignLeft:
                activeTextView.setText_Allignment(Gravity.LEFT);
                break;

            case R.id.alignCenter:
                activeTextView.setText_Allignment(Gravity.CENTER);
                break;

            case R.id.alignRight:
                activeTextView.setText_Allignment(Gravity.RIGHT);
                break;

            case R.id.boldButton:
                // Example: first tap sets BOLD, fontStyle 1 and the accent tint; second tap sets
                // NORMAL, fontStyle 0 and the c3 tint. Passing selectedFont keeps the current face
                // while the style changes.
                if (boldToggled == false) {
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                    fontStyle = 1;
                    AnimUtils.tintImage(this, R.color.colorAccent, boldButton);
                    boldToggled = true;
                } else {
                    boldToggled = false;
                    activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                    fontStyle = 0;
                    AnimUtils.tintImage(this, R.color.c3, boldButton);
                }
                break;

            case R.id.underlineButton:
                // Underline changes are ignored while isUnderlined is true.
                if (!isUnderlined) {
                    activeTextView.setUnderline(underlineButton);
                }
                break;
        }
    }

    /**
     * Puts my_bitmap back in the image view, then draws that drawable into a new ARGB_8888 bitmap
     * of the drawable's minimum size. Rebuilding first_bitmap this way gives every effect a source
     * that matches the unfiltered picture.
     */
    public final void resetBasePreview() {
        imageView.setImageBitmap(my_bitmap);
        Drawable d = imageView.getDrawable();
        first_bitmap = Bitmap.createBitmap(d.getMinimumWidth(), d.getMinimumHeight(), Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(first_bitmap));
    }

    /**
     * The highlight moves to the tapped view's parent, which must be a RelativeLayout, before the
     * switch runs, so even an unknown id moves it while leaving the picture and ip unchanged.
     */
    public void applyEffects(View v) {
        if (selectedEffectLayout != null)
            selectedEffectLayout.setBackgroundResource(0);

        selectedEffectLayout = (RelativeLayout) v.getParent();
        selectedEffectLayout.setBackgroundResource(R.drawable.selected_bg);
        Bitmap tempBitmap = null;
        switch (v.getId()) {

            // The only case that fills first_bitmap; it also nulls ip to mark that no effect is
            // applied.
            case R.id.oseffect:
                resetBasePreview();
                ip = null;
                imageView.setImageBitmap(first_bitmap);
                break;

            // Every effect case builds a new processor with AnimUtils.createFilter(this, 3), adds
            // one filter and applies it to first_bitmap, which must already hold a picture.
            // Because both the processor and the source are fresh, choosing effect_2 after
            // effect_1 shows only effect_2.
            case R.id.effect_1:
                ip = AnimUtils.createFilter(this, 3);
                ip.addFilter(new ContrastFilter(2.3f));
                tempBitmap = ip.apply(first_bitmap);
                imageView.setImageBitmap(tempBitmap);
                break;

            case R.id.effect_2:
                ip = AnimUtils.createFilter(this, 3);
                ip.addFilter(new ColorBalanceFilter(.8f, .0f, .5f));
                tempBitmap = ip.apply(first_bitmap);
                imageView.setImageBitmap(tempBitmap);
                break;

            case R.id.effect_3:
                ip = AnimUtils.createFilter(this, 3);
                ip.addFilter(new ColorBalanceFilter(1, 0.5f, 0));
                tempBitmap = ip.apply(first_bitmap);
                imageView.setImageBitmap(tempBitmap);
                break;

            case R.id.effect_4:
                ip = AnimUtils.createFilter(this, 3);
                ip.addFilter(new ColorBalanceFilter(0, 0, 1));
                tempBitmap = ip.apply(first_bitmap);
                imageView.setImageBitmap(tempBitmap);
                break;

            case R.id.effect_5:
                ip = AnimUtils.createFilter(this, 3);
                ip.addFilter(new ColorBalanceFilter(1, 0.5f, 0));
                tempBitmap = ip.apply(first_bitmap);
                imageView.setImageBitmap(tempBitmap);
                break;

            case R.id.effect_6:
                ip = AnimUtils.createFilter(this, 3);
                ip.addFilter(new ColorBalanceFilter(.3f, 0, .8f));
                tempBitmap = ip.apply(first_bitmap);
                imageView.setImageBitmap(tempBitmap);
                break;

            case R.id.effect_7:
                ip = AnimUtils.createFilter(this, 3);
                // The vignette filter is configured through its fields, with the application
                // context and an intensity of 200, before it is added.
                VignetteFilter effect = new VignetteFilter();
                effect.context = getApplicationContext();
                effect.intensity = 200;
                ip.addFilter(effect);
                tempBitmap = ip.apply(first_bitmap);
                imageView.setImageBitmap(tempBitmap);
                break;

            case R.id.effect_8:
                ip = AnimUtils.createFilter(this, 3);
                ControlPoint[] rgbKnots;
                // Three control points with ends at (0,0) and (255,255); only the middle point
                // differs between this effect and effect_11 (100,159 here, 100,200 there).
                rgbKnots = new ControlPoint[]{
                        new ControlPoint(0, 0),
                        new ControlPoint(100, 159),
                        new ControlPoint(255, 255)
                };
                ip.addFilter(new CurveFilter(rgbKnots));
                tempBitmap = ip.apply(first_bitmap);
                imageView.setImageBitmap(tempBitmap);
                break;

            case R.id.effect_9:
                ip = AnimUtils.createFilter(this, 3);
                ip.addFilter(new ColorBalanceFilter(.8f, 0, 0));
                tempBitmap = ip.apply(first_bitmap);
                imageView.setImageBitmap(tempBitmap);
                break;

            case R.id.effect_10:
                ip = AnimUtils.createFilter(this, 3);
                ip.addFilter(new ColorBalanceFilter(0, .6f, 0));
                tempBitmap = ip.apply(first_bitmap);
                imageView.setImageBitmap(tempBitmap);
                break;

            case R.id.effect_11:
                ip = AnimUtils.createFilter(this, 3);
                ControlPoint[] rgbKnots2;
                rgbKnots2 = new ControlPoint[]{
                        new ControlPoint(0, 0),
                        new ControlPoint(100, 200),
                        new ControlPoint(255, 255)
                };
                ip.addFilter(new CurveFilter(rgbKnots2));
                tempBitmap = ip.apply(first_bitmap);
                imageView.setImageBitmap(tempBitmap);
                break;

            case R.id.effect_12:
                ip = AnimUtils.createFilter(this, 3);
                ip.addFilter(new ColorBalanceFilter(.7f, .0f, 1f));
                tempBitmap = ip.apply(first_bitmap);
                imageView.setImageBitmap(tempBitmap);
                break;

            case R.id.effect_13:
                ip = AnimUtils.createFilter(this, 3);
                ip.addFilter(new ContrastFilter(4.3f));
                tempBitmap = ip.apply(first_bitmap);
                imageView.setImageBitmap(tempBitmap);
                break;

            case R.id.effect_14:
                ip = AnimUtils.createFilter(this, 3);
                ip.addFilter(new ColorBalanceFilter(.2f, .2f, 0));
                tempBitmap = ip.apply(first_bitmap);
                imageView.setImageBitmap(tempBitmap);
                break;

            case R.id.effect_15:
                ip = AnimUtils.createFilter(this, 3);
                // Saturation and hue filters are set through their level fields, 1.2 here and 30
                // in effect_16.
                SaturationFilter satFilter = new SaturationFilter();
                satFilter.level = 1.2f;
                ip.addFilter(satFilter);
                tempBitmap = ip.apply(first_bitmap);
                imageView.setImageBitmap(tempBitmap);
                break;

            case R.id.effect_16:
                ip = AnimUtils.createFilter(this, 3);
                HueFilter hueFilter = new HueFilter();
                hueFilter.level = 30;
                ip.addFilter(hueFilter);
                tempBitmap = ip.apply(first_bitmap);
                imageView.setImageBitmap(tempBitmap);
                break;

            case R.id.effect_17:
                ip = AnimUtils.createFilter(this, 3);
                ip.addFilter(new ColorBalanceFilter(0, .4f, 1));
                tempBitmap = ip.apply(first_bitmap);
                imageView.setImageBitmap(tempBitmap);
                break;

            case R.id.effect_18:
                ip = AnimUtils.createFilter(this, 3);
                ip.addFilter(new ColorBalanceFilter(.5f, .5f, .5f));
                tempBitmap = ip.apply(first_bitmap);
                imageView.setImageBitmap(tempBitmap);
                break;

            case R.id.effect_19:
                ip = AnimUtils.createFilter(this, 3);
                ip.addFilter(new ColorBalanceFilter(.1f, 1f, .8f));
                tempBitmap = ip.apply(first_bitmap);
                imageView.setImageBitmap(tempBitmap);
                break;

            case R.id.effect_20:
                ip = AnimUtils.createFilter(this, 3);
                ip.addFilter(new ColorBalanceFilter(.3f, .5f, 0));
                tempBitmap = ip.apply(first_bitmap);
                imageView.setImageBitmap(tempBitmap);
                break;
        }
    }

    /**
     * Brings the toolbar in line with the selected text: alignment, underline and bold tints, the
     * current typeface and both seek bars are read back from activeTextView.
     */
    public final void updateMenuState() {
        AnimUtils.tintImage(this, R.color.c3, alignLeftButton);
        AnimUtils.tintImage(this, R.color.c3, alignCenterButton);
        AnimUtils.tintImage(this, R.color.c3, alignRightButton);

        // The value picks the button to highlight: 3 left, 2 center, 1 right; 0 highlights none,
        // and any other value greys all three again.
        int g = activeTextView.getAllignmentIntValue();
        System.out.println("getting align val" + g);
        switch (g) {

            case 2:
                AnimUtils.tintImage(this, R.color.colorAccent, alignCenterButton);
                break;

            case 3:
                AnimUtils.tintImage(this, R.color.colorAccent, alignLeftButton);
                break;

            case 1:
                AnimUtils.tintImage(this, R.color.colorAccent, alignRightButton);
                break;

            case 0:
                break;

            default:
                AnimUtils.tintImage(this, R.color.c3, alignLeftButton);
                AnimUtils.tintImage(this, R.color.c3, alignCenterButton);
                AnimUtils.tintImage(this, R.color.c3, alignRightButton);
                break;
        }
        if (activeTextView != null) {

            // Copied here so a later bold toggle in apply_format keeps this text's face.
            selectedFont = activeTextView.getTypefaceFonts();

            // A value of 0 from getUnderlineFind lights the underline button in the accent colour;
            // any other value greys it.
            if (activeTextView.getUnderlineFind() == 0) {

                AnimUtils.tintImage(this, R.color.colorAccent, underlineButton);
            } else {
                AnimUtils.tintImage(this, R.color.c3, underlineButton);
            }


            if (activeTextView.getFonttype()) {

                AnimUtils.tintImage(this, R.color.colorAccent, boldButton);
            } else {


                AnimUtils.tintImage(this, R.color.c3, boldButton);
            }


            // The float text size is truncated, so 42.7 sets progress 42; setProgress clamps to
            // the bar's range and, when the value changes, notifies the ProgressSeekListener with
            // fromUser false.
            int f = (int) activeTextView.getTextSize();
            textSizeSeekBar.setProgress(f);
            f = activeTextView.getShadowWidth();
            shadowSizeSeekBar.setProgress(f);
        }
    }

    /**
     * Hides the handles of the selected text, ends edit mode on the current sticker and greys all
     * four option buttons and their labels.
     */
    public final void hideOptions() {
        if (activeTextView != null) {
            activeTextView.setControlItemsHidden(true);
        }
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }

        AnimUtils.tintImage(this, R.color.c3, optionButton1);
        AnimUtils.tintText(this, R.color.c3, optionLabel1);
        AnimUtils.tintImage(this, R.color.c3, optionButton3);
        AnimUtils.tintText(this, R.color.c3, optionLabel3);
        AnimUtils.tintImage(this, R.color.c3, optionButton2);
        AnimUtils.tintText(this, R.color.c3, optionLabel2);
        AnimUtils.tintImage(this, R.color.c3, optionButton4);
        AnimUtils.tintText(this, R.color.c3, optionLabel4);
    }

    /**
     * INVISIBLE keeps each panel's layout space, so showing one again does not shift the views
     * around it.
     */
    public final void hidePanels() {
        shadowPanel.setVisibility(View.INVISIBLE);
        fontPanel.setVisibility(View.INVISIBLE);
        colorPanel.setVisibility(View.INVISIBLE);
        textPanel.setVisibility(View.INVISIBLE);
        sizePanel.setVisibility(View.INVISIBLE);
        fontOptions.setVisibility(View.INVISIBLE);

    }

    /**
     * Clears the font ring and greys the five tool buttons and labels; selectedFontButton keeps
     * its reference, so the next applyFonts clears that background again without harm.
     */
    public final void hideMenus() {
        if (selectedFontButton != null) {
            selectedFontButton.setBackgroundResource(0);
        }
        AnimUtils.tintText(this, R.color.c3, toolLabel1);
        AnimUtils.tintText(this, R.color.c3, toolLabel2);
        AnimUtils.tintText(this, R.color.c3, toolLabel3);
        AnimUtils.tintText(this, R.color.c3, toolLabel4);
        AnimUtils.tintText(this, R.color.c3, toolLabel5);
        AnimUtils.tintImage(this, R.color.c3, toolButton5);
        AnimUtils.tintImage(this, R.color.c3, toolButton3);
        AnimUtils.tintImage(this, R.color.c3, toolButton1);
        AnimUtils.tintImage(this, R.color.c3, toolButton2);
        AnimUtils.tintImage(this, R.color.c3, toolButton4);
    }

    /**
     * Black for all thirteen category buttons and their labels; ShowStickers calls this first and
     * then tints only the chosen category.
     */
    public final void resetStickerButtons() {

        AnimUtils.tintImage(this, R.color.black, hairButton);
        AnimUtils.tintImage(this, R.color.black, glassButton);
        AnimUtils.tintImage(this, R.color.black, tattooButton);
        AnimUtils.tintImage(this, R.color.black, mustacheButton);
        AnimUtils.tintImage(this, R.color.black, beardButton);
        AnimUtils.tintImage(this, R.color.black, chainButton);
        AnimUtils.tintImage(this, R.color.black, capButton);
        AnimUtils.tintImage(this, R.color.black, weaponsButton);
        AnimUtils.tintImage(this, R.color.black, fireButton);
        AnimUtils.tintImage(this, R.color.black, letterButton);
        AnimUtils.tintImage(this, R.color.black, moneyButton);
        AnimUtils.tintImage(this, R.color.black, scarfButton);
        AnimUtils.tintImage(this, R.color.black, textButton);

        AnimUtils.tintText(this, R.color.black, textLabel);
        AnimUtils.tintText(this, R.color.black, moneyLabel);
        AnimUtils.tintText(this, R.color.black, scarfLabel);

        AnimUtils.tintText(this, R.color.black, hairLabel);
        AnimUtils.tintText(this, R.color.black, glassLabel);
        AnimUtils.tintText(this, R.color.black, tattooLabel);
        AnimUtils.tintText(this, R.color.black, mustacheLabel);
        AnimUtils.tintText(this, R.color.black, beardLabel);
        AnimUtils.tintText(this, R.color.black, chainLabel);
        AnimUtils.tintText(this, R.color.black, capLabel);
        AnimUtils.tintText(this, R.color.black, weaponsLabel2);
        AnimUtils.tintText(this, R.color.black, fireLabel);
        AnimUtils.tintText(this, R.color.black, letterLabel);
    }

    /**
     * Loads the face from assets on every tap and applies it bold when fontStyle equals
     * Typeface.BOLD, else normal. Requires activeTextView to be set when a font button is tapped.
     * An unknown id returns before the ring moves.
     */
    public void applyFonts(View v) {
        switch (v.getId()) {
            case R.id.fontAlger:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/ALGER.TTF");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontScriptBold:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/SCRIPTBL.TTF");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontForte:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/forte.TTF");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontHugs:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/Hugs & Kisses xoxo Demo.ttf");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontMagnet:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/magnet.TTF");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontMisteral:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/misteral.TTF");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontSofia:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/Sofia-Regular.otf");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontRage:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/rage.TTF");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontNiagara:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/NIAGENG.TTF");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontArial:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/arialbd.ttf");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontViner:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/VINERITC.TTF");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontVivaldi:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/VIVALDII.TTF");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontShowg:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/showg.TTF");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontVladimir:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/VLADIMIR.TTF");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontHarangton:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/harangton.TTF");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontGigi:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/GIGI.TTF");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontArizonia:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/arizonia_regular_0.ttf");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontMathlete:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/Mathlete-Bulky.otf");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontMtCorsiva:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/MTCORSVA.TTF");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontMatura:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/ufonts.com_matura-mt-script-capitals.ttf");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontBodBlar:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/BOD_BLAR.TTF");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontCastelar:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/castelar.TTF");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;

            case R.id.fontBernhc:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/bernhc.TTF");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;

            case R.id.fontMtScript:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/mtscriptcapitals.ttf");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontBellItalic:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/BELLI.TTF");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontBell:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/BELL.TTF");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontBroadway:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/broadw.TTF");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontBackToBlack:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontBellBold:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/BELLB.TTF");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontBrushScript:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/brushsci.TTF");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontCloister:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/DS_Cloister.ttf");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            case R.id.fontDancing:
                selectedFont = Typeface.createFromAsset(getAssets(), "fonts/dancingScript-Regular.otf");
                if (fontStyle == Typeface.BOLD)
                    activeTextView.setFontStyle(selectedFont, Typeface.BOLD);
                else activeTextView.setFontStyle(selectedFont, Typeface.NORMAL);
                if (selectedFontButton != null)
                    selectedFontButton.setBackgroundResource(0);
                break;
            default:
                return;
        }
        // The cast requires every font view wired to this handler to be a Button; the ring then
        // marks it until the next font tap or hideMenus.
        selectedFontButton = (Button) v;
        selectedFontButton.setBackgroundResource(R.drawable.selected_fontbg);
    }

    /**
     * Takes every sticker on the canvas out of edit mode.
     */
    public final void deselectStickers() {
        // Each element is cast to StickerView, so any other type in stickerViews would throw
        // ClassCastException here.
        for (Object sticker : stickerViews) ((StickerView) sticker).setInEdit(false);
    }

    /**
     * Hides the border and handles of every text on the canvas.
     */
    public final void deselectTextViews() {
        // Each element is cast to StickerTextView, so textViewList must hold only that type.
        for (Object text : textViewList) ((StickerTextView) text).setControlItemsHidden(true);
    }

    /**
     * Drops the state kept in statics, so the next editor starts with no canvas and no selected
     * text.
     */
    public static void resetEditor(EditActivity activity) {
        // Statics outlive the activity; nulling them drops the references to the old layout and
        // text. Until activeTextView is set again, applycolor, applyShadowColor and apply_format
        // return without doing anything.
        canvasLayout = null;
        activeTextView = null;
    }

    /**
     * Private bridge to the superclass back handling; within this class only
     * callDefaultBackPressed calls it.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

}
