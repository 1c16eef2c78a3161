/*
 * Drives the start, choose, edit and share screens under Robolectric and checks which ads they
 * load, bind or show, and whether they store or honour consent. reset clears every static the
 * screens fill or read and puts the network online. storeConsent fixes the stored consent flag
 * before a screen starts, and tests queue the values the next loads hand out through static next
 * fields. await and timed looper idling let background work and delayed tasks finish before the
 * checks run.
 */
package com.lanvirel.thuglifephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.Ra;
import com.google.android.gms.internal.ads.yc;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import adloader.FullScreenAdLoader;
import admanager.AdLoader;
import adrequest.AdSession;
import app.editor.AdCache;
import app.editor.App;
import consent.ConsentHelper;
import openad.OpenAdManager;
import state.EditorState;

/**
 * Ads and consent through their stand-ins, from each screen's start.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsConsentTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same instance is expected back in App.nativeAd, and its headline, body and
     * call-to-action texts are read back from the edit screen's bound view.
     */
    final yc nativeAd = new yc("Acme", "Body text", "Install", "Headline", null, 4.5, null, null);

    @Before
    public void reset() {
        // These are static fields, so a value left by one test would otherwise reach the next;
        // consent status starts as NOT_REQUIRED and only the consent-required test changes it.
        l2.W_2.status = P2.d_2.NOT_REQUIRED;
        ConsentHelper.preferences = null;
        ConsentHelper.instance = null;
        App.nativeAd = null;
        AdLoader.interstitialAd = null;
        AdCache.cached = null;
        FullScreenAdLoader.primaryAd = FullScreenAdLoader.alternateAd = null;
        AdSession.next = null;
        Ra.next = null;
        EditorState.ready = false;
        network(true);
    }

    /** Offline, getAllNetworkInfo() answers null; online, it lists a connected Wi-Fi. */
    void network(boolean on) {
        ShadowConnectivityManager cm = shadowOf(app.getSystemService(ConnectivityManager.class));
        cm.setDefaultNetworkActive(on);
        // The Wi-Fi entry is registered as connected both ways, so only the default-network flag
        // tells online from offline.
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    void storeConsent(boolean consent) {
        ConsentHelper.preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // apply updates the in-memory preferences at once, so a screen built right after reads the
        // new value.
        ConsentHelper.preferences.edit().putBoolean("consent", consent).apply();
    }

    /** Runs the main looper until the start screen's background work has got as far as done says. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of a 10 ms sleep, about 10 s in all: the sleep lets background threads
        // post their results, and idle runs what they posted on the main thread.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so a condition never reached fails the test instead of ending the loop
        // silently.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void startScreenConsentNotRequiredStoresConsentAndLoadsAds() throws Exception {
        AdSession.next = nativeAd;
        Ra interstitial = Ra.next = new Ra();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        await(() -> App.nativeAd == nativeAd);
        // With a default of false this passes only if true was actually stored.
        assertTrue(ConsentHelper.preferences.getBoolean("consent", false));
        assertEquals(View.GONE, start.logoImageView.getVisibility());
        // The object queued in Ra.next ends up in AdCache.cached.
        assertSame(interstitial, AdCache.cached);
    }

    @Test
    public void appOpenAdShowsTheFirstAdAndKeepsTheOneReloadedAfterItsClose() {
        // Built without setup, so no lifecycle method of the activity runs and only the manager
        // acts.
        OpenAdManager manager = new OpenAdManager(Robolectric.buildActivity(StartActivity.class).get());
        Ra first = Ra.next = new Ra();
        manager.loadAd();
        assertNotNull(first.c.callback);
        Ra second = Ra.next = new Ra();
        // After the call through first's callback the manager has loaded again: it holds second,
        // and second has no callback yet, so it is kept rather than shown.
        first.c.callback.a.l();
        assertSame(second, manager.ad);
        assertNull(second.c.callback);
    }

    @Test
    public void startScreenConsentRequiredStoresNoConsentSkipsAdsAndPrivacyTapShowsForm() throws Exception {
        l2.W_2.status = P2.d_2.REQUIRED;
        AdSession.next = nativeAd;
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        await(() -> start.logoImageView.getVisibility() == View.VISIBLE);
        // A further sleep and idle give any late background work its chance, so the negative
        // checks below do not pass merely because that work had not arrived yet.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // With a default of true, false here proves false was stored.
        assertFalse(ConsentHelper.preferences.getBoolean("consent", true));
        assertFalse(EditorState.ready);
        assertNull(App.nativeAd);

        l2.n_2 forms = (l2.n_2) ((l2.S_2) l2.c_2.c(start).f).a_4();
        // The form object held at this point; a privacy tap must replace it with a new one.
        Object loaded = forms.d.get();
        assertNotNull(loaded);
        start.findViewById(R.id.imageView).performClick();
        assertNotSame(loaded, forms.d.get());
    }

    @Test
    public void privacyTapNeedsNetworkAndReportsNotRequired() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        await(() -> EditorState.ready);
        network(false);
        start.findViewById(R.id.imageView).performClick();
        assertEquals("Please connect to the Internet", ShadowToast.getTextOfLatestToast());
        // An idle main looper shows the offline tap queued no further work.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

        network(true);
        start.findViewById(R.id.imageView).performClick();
        // mMessages is the head of the main queue, so this is the first message the online tap
        // left queued; its callback must be an l2.k_2 whose code field is 2.
        Message posted = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        assertTrue(posted.getCallback() instanceof l2.k_2);
        assertEquals(2, (int) ReflectionHelpers.getField(posted.getCallback(), "code"));
    }

    @Test
    public void chooseScreenRequestsBannerOnlyWithConsent() {
        storeConsent(true);
        Ra interstitial = Ra.next = new Ra();
        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        assertNotNull(((AdView) choose.findViewById(R.id.adView)).request);
        // With consent the choose screen also caches the queued interstitial.
        assertSame(interstitial, AdCache.cached);

        storeConsent(false);
        choose = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        // Without consent ad_view is never assigned and the layout's AdView gets no request.
        assertNull(choose.ad_view);
        assertNull(((AdView) choose.findViewById(R.id.adView)).request);
    }

    /**
     * Writes a 300x200 blue PNG as temp_img.png in filesDir/temp and passes that folder's path as
     * image_Uri, where the editor finds the file.
     */
    Intent editIntent() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.BLUE);
        File folder = new File(app.getFilesDir(), "temp");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "temp_img.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent(app, EditActivity.class).putExtra("image_Uri", folder.getPath());
    }

    @Test
    public void editScreenLoadsNativeAdThenBindsItIntoAdFrame() throws Exception {
        storeConsent(true);
        AdSession.next = nativeAd;
        EditActivity first = Robolectric.buildActivity(EditActivity.class, editIntent()).setup().get();
        assertSame(nativeAd, App.nativeAd);
        // The first editor starts the native load, so its frame is still empty; only a later
        // editor that finds App.nativeAd already set binds it.
        assertEquals(0, ((FrameLayout) first.findViewById(R.id.adFrame)).getChildCount());

        EditActivity edit = Robolectric.buildActivity(EditActivity.class, editIntent()).setup().get();
        FrameLayout frame = edit.findViewById(R.id.adFrame);
        assertEquals(1, frame.getChildCount());
        NativeAdView adView = (NativeAdView) frame.getChildAt(0);
        assertEquals("Headline", ((TextView) adView.getHeadlineView()).getText().toString());
        assertEquals("Body text", ((TextView) adView.getBodyView()).getText().toString());
        assertEquals("Install", ((TextView) adView.getCallToActionView()).getText().toString());
        // The price view stays in the layout but INVISIBLE.
        assertEquals(View.INVISIBLE, adView.getPriceView().getVisibility());
        assertNotNull(edit.mAdView.request);
    }

    @Test
    public void editScreenSkipsAdsWithoutConsent() throws Exception {
        storeConsent(false);
        // App.nativeAd is already set, so the empty frame and null mAdView show that missing
        // consent alone stops both the binding and the banner.
        App.nativeAd = nativeAd;
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, editIntent()).setup().get();
        assertEquals(0, ((FrameLayout) edit.findViewById(R.id.adFrame)).getChildCount());
        assertNull(edit.mAdView);
    }

    /**
     * Writes a 100x100 red PNG and passes its file uri as text under imageToShare-uri.
     */
    Intent shareIntent() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.RED);
        File png = new File(app.getFilesDir(), "shared.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent(app, ShareImage.class).putExtra("imageToShare-uri", Uri.fromFile(png).toString());
    }

    @Test
    public void shareScreenShowsLoadedInterstitialThenFirstTimeDialog() throws Exception {
        storeConsent(true);
        // An interstitial counts as loaded from the start.
        AdLoader.interstitialAd = new Ra();
        ShareImage share = Robolectric.buildActivity(ShareImage.class, shareIntent()).setup().get();
        assertEquals(View.VISIBLE, share.adContainer.getVisibility());
        assertNotNull(share.adView.request);
        // At 2400 ms no dialog yet; by 2500 ms the interstitial has been used and cleared, the
        // container hidden and the first-time dialog shown, so the delay falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(AdLoader.interstitialAd);
        assertEquals(View.INVISIBLE, share.adContainer.getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.dlgLater));
    }

    @Test
    public void shareScreenLoadsInterstitialOnlyWithConsent() throws Exception {
        storeConsent(false);
        Ra interstitial = Ra.next = new Ra();
        ShareImage share = Robolectric.buildActivity(ShareImage.class, shareIntent()).setup().get();
        // Without consent no banner is created and the queued interstitial is never loaded, yet
        // the first-time dialog still appears right away.
        assertNull(share.adView);
        assertNull(AdLoader.interstitialAd);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        storeConsent(true);
        share = Robolectric.buildActivity(ShareImage.class, shareIntent()).setup().get();
        // With consent the queued object is loaded into AdLoader.interstitialAd while the
        // container stays INVISIBLE.
        assertSame(interstitial, AdLoader.interstitialAd);
        assertEquals(View.INVISIBLE, share.adContainer.getVisibility());
        assertNotNull(share.adView.request);
    }
}
