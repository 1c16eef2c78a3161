/*
 * Drives the photo editor and the share screen under Robolectric. setUp clears static consent, ad
 * and editor state that earlier tests leave behind. editor() opens the editor on a flat-colour
 * photo through StickersTest.openEditor, and share() starts the share screen on one content URI
 * whose stream the shadow content resolver serves. install and installApp add fake resolve entries
 * to the shadow package manager, so share buttons find or miss their apps, and click returns the
 * intent a button started. Tests run the main looper by hand, either idling for set delays or
 * polling until an activity has started.
 */
package com.lanvirel.thuglifephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import admanager.AdLoader;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import consent.ConsentHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import l2.W_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The editor's save, exit and back; the share screen's buttons and first-time dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    /**
     * Fill colour of the test photo; the save test compares a corner pixel against it to prove the
     * effect changed the saved picture.
     */
    static final int PHOTO = Color.rgb(90, 120, 150);
    /**
     * One URI serves as both the save target the editor writes to and the picture the share screen
     * reads.
     */
    static final String URI = "content://media/external/images/media/1";
    Application app;

    @Before
    public void setUp() {
        // Static fields outlive a test in the same JVM, so each one is reset here; otherwise a
        // consent instance, ad or active text view left by an earlier test would change how the
        // screens behave.
        ConsentHelper.preferences = null;
        ConsentHelper.instance = null;
        W_2.status = P2.d_2.NOT_REQUIRED;
        AdLoader.interstitialAd = null;
        EditActivity.activeTextView = null;
        app = RuntimeEnvironment.getApplication();
    }

    /** The editor on a flat 200 x 300 photo. */
    static EditActivity editor() throws Exception {
        // One colour everywhere, so any saved pixel that differs from PHOTO comes from an edit.
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        return StickersTest.openEditor(photo);
    }

    /** The share screen on URI, whose picture the content resolver serves. */
    ShareImage share() {
        // setup() runs onCreate at once, so the stream must be registered before the activity is
        // built.
        shadowOf(app.getContentResolver()).registerInputStream(Uri.parse(URI), new ByteArrayInputStream(new byte[0]));
        // The URI goes in the imageToShare-uri extra, the same key the editor puts on the intent
        // it starts after saving.
        return Robolectric.buildActivity(ShareImage.class, new Intent(app, ShareImage.class).putExtra("imageToShare-uri", URI)).setup().get();
    }

    /** Lets intent resolve to an activity of packageName. */
    void install(String packageName, Intent intent) {
        // Both the activity and its applicationInfo carry the package name, and the activity is
        // named packageName + ".Main", which the component check in the share test compares
        // against.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    void installApp(String packageName) {
        // A launcher entry bound to packageName, so lookups of that package's launch intent
        // succeed.
        install(packageName, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName));
    }

    Intent click(ShareImage share, int id) {
        share.findViewById(id).performClick();
        // getNextStartedActivity consumes the intent, so each click sees only what it started
        // itself; null means nothing was started.
        return shadowOf(share).getNextStartedActivity();
    }

    @Test
    public void saveWritesPictureWithStickerTextAndEffectAndOpensShareOnIt() throws Exception {
        EditActivity editor = editor();
        // Idles 700 ms so delayed work the editor posts when it opens has run before the first
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // Applies the first effect, opens the sticker list, taps the first thumbnail to add a
        // sticker, then uses the third option, which sets the active text view checked below.
        editor.findViewById(R.id.effect_1).performClick();
        editor.findViewById(R.id.optionButton1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        editor.thumbnailRecycler.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        editor.findViewById(R.id.optionButton3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Saving writes PNG bytes to URI through the content resolver; the registered output
        // stream captures them in memory.
        shadowOf(editor.getContentResolver()).registerOutputStream(Uri.parse(URI), png);
        // The fourth option saves, and its dialog stays up while the save runs.
        editor.findViewById(R.id.optionButton4).performClick();
        assertTrue(editor.saveDialog.isShowing());
        // The save finishes off the main thread, so the loop sleeps and drains the looper until an
        // activity has started, giving up after 200 rounds of 50 ms, about 10 seconds.
        for (int i = 0; i < 200 && shadowOf(editor).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(editor.saveDialog.isShowing());
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareImage.class.getName(), started.getComponent().getClassName());
        assertEquals(URI, started.getStringExtra("imageToShare-uri"));
        Bitmap saved = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        View box = editor.findViewById(R.id.imageEditViewContainer);
        // The picture is the edit area: the effect shows on the photo, and hiding the sticker or
        // the text changes it.
        assertTrue(saved.sameAs(StickersTest.render(box)));
        // The bottom-left pixel is no longer the flat colour, so the effect reached the saved
        // pixels.
        assertNotEquals(PHOTO, saved.getPixel(0, saved.getHeight() - 1));
        // Hiding each overlay in turn must make the render differ from the saved picture, which
        // shows both were drawn into it; visibility is restored before the next item.
        for (View item : new View[] {editor.currentSticker, EditActivity.activeTextView}) {
            item.setVisibility(View.INVISIBLE);
            assertFalse(saved.sameAs(StickersTest.render(box)));
            item.setVisibility(View.VISIBLE);
        }
        // Now the share screen reads the real saved bytes, and it is built from the exact intent
        // the editor started.
        shadowOf(app.getContentResolver()).registerInputStream(Uri.parse(URI), new ByteArrayInputStream(png.toByteArray()));
        ShareImage share = Robolectric.buildActivity(ShareImage.class, started).setup().get();
        assertTrue(share.backButton.hasOnClickListeners());
    }

    @Test
    public void backTogglesExitPanelAndExitClosesEditor() throws Exception {
        EditActivity editor = editor();
        // With the sticker list open, the first back press closes that list and the tool panel
        // instead of offering exit.
        editor.findViewById(R.id.optionButton1).performClick();
        editor.onBackPressed();
        assertEquals(View.INVISIBLE, editor.stickerListPanel.getVisibility());
        assertEquals(View.INVISIBLE, editor.toolPanel.getVisibility());
        editor.onBackPressed();
        // The second back shows toolPanel as the exit prompt; redoButton then acts as stay and
        // hides it.
        assertEquals(View.VISIBLE, editor.toolPanel.getVisibility());
        editor.findViewById(R.id.redoButton).performClick(); // stay
        assertEquals(View.INVISIBLE, editor.toolPanel.getVisibility());
        editor.onBackPressed();
        assertEquals(View.VISIBLE, editor.bottomBar.getVisibility());
        // After another back press, undoButton acts as exit.
        editor.findViewById(R.id.undoButton).performClick();
        assertTrue(editor.isFinishing());
        // Exiting clears the static canvasLayout, so a later editor does not draw into this one.
        assertNull(EditActivity.canvasLayout);
    }

    @Test
    public void shareButtonsStartTheirIntents() {
        // No package is installed for com.whatsapp, yet its intent is still recorded: Robolectric
        // only refuses unresolved intents once checkActivities is on.
        installApp("com.instagram.android");
        installApp("com.facebook.katana");
        // An image/png send entry in the com.facebook.katana package gives the share code an
        // activity to target by component.
        install("com.facebook.katana", new Intent(Intent.ACTION_SEND).setType("image/png"));
        ShareImage share = share();
        // buttonBack opens the system chooser wrapping an ACTION_SEND whose stream is the
        // picture's URI.
        Intent chooser = click(share, R.id.buttonBack);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(URI), send.getParcelableExtra(Intent.EXTRA_STREAM));
        Intent instagram = click(share, R.id.ShareFacebook);
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals(Uri.parse(URI), instagram.getParcelableExtra(Intent.EXTRA_STREAM));
        Intent whatsapp = click(share, R.id.ShareGeneric);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(Uri.parse(URI), whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
        Intent facebook = click(share, R.id.ShareInstagram);
        assertEquals("com.facebook.katana.Main", facebook.getComponent().getClassName());
        assertEquals(Uri.parse(URI), facebook.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareButtonsToastWhenTheirAppIsMissing() {
        // With checkActivities on, intents that nothing resolves are not recorded, so each button
        // must find its app missing and toast instead.
        shadowOf(app).checkActivities(true);
        ShareImage share = share();
        int[] buttons = {R.id.ShareFacebook, R.id.ShareGeneric, R.id.ShareInstagram};
        String[] toasts = {"Instagram not installed, please try later",
                "Whatsapp have not been installed, Please try later", "Facebook not installed, please try later"};
        // The arrays line up by index: button i starts nothing and leaves toast i.
        for (int i = 0; i < 3; i++) {
            assertNull(click(share, buttons[i]));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    /** Opens the share screen and returns the first-time dialog it shows, or null. */
    Dialog firstTimeDialog() {
        // Clears Robolectric's record of dialogs, so getLatestDialog returns null when this
        // opening shows none.
        ShadowDialog.reset();
        share();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstTimeDialogShowsUntilItsFlagIsStored() {
        ConsentHelper.preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // Kept to turn the network off at the end, where the dialog must stay hidden even with its
        // flag cleared.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Later closes the dialog without storing the flag, so the next opening shows it again.
        firstTimeDialog().findViewById(R.id.dlgLater).performClick();
        Dialog dialog = firstTimeDialog();
        assertTrue(dialog.isShowing());
        // Wide enough for its texts: the title on one line, and Later tall enough to be tapped.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((TextView) dialog.findViewById(R.id.dlgIcon)).getLineCount());
        assertTrue(dialog.findViewById(R.id.dlgLater).getHeight() > 0);
        // Cancel stores the flag, and the next opening shows no dialog.
        dialog.findViewById(R.id.dlgCancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(firstTimeDialog());
        // Clearing the FirstTime preferences removes the stored flag, so the dialog comes back.
        app.getSharedPreferences("FirstTime", 0).edit().clear().commit();
        dialog = firstTimeDialog();
        // Tapping dlgIcon starts an ACTION_VIEW and also stores the flag.
        dialog.findViewById(R.id.dlgIcon).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(firstTimeDialog());
        app.getSharedPreferences("FirstTime", 0).edit().clear().commit();
        // With no active network the dialog stays hidden, even though the flag was cleared.
        shadowOf(cm).setDefaultNetworkActive(false);
        assertNull(firstTimeDialog());
    }
}
