/*
 * Drives the start screen under Robolectric. start() resets the consent status, the consent
 * singleton and the message bar's records, then builds StartActivity, so each test begins on a
 * fresh screen with no bar left over. The helpers click a view, take the next started intent, and
 * mark every network disconnected for the offline cases. Tests cover storage permission results,
 * the delayed share, store and policy links, the exit panel, and the privacy logo that shows only
 * while consent is required.
 */
package com.lanvirel.thuglifephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import messagebar.BarManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import consent.ConsentHelper;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    StartActivity activity;

    @Before
    public void start() {
        l2.W_2.status = P2.d_2.NOT_REQUIRED;
        ConsentHelper.instance = null;
        ConsentHelper.preferences = null;
        // BarManager is a singleton; a record left current by an earlier test would otherwise
        // affect whether a new bar shows.
        BarManager.getInstance().currentRecord = null;
        BarManager.getInstance().nextRecord = null;
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    void offline() {
        // Each reported network is marked disconnected rather than removed, so connectivity checks
        // see the device as offline.
        for (NetworkInfo info : ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startWithStorageGrantedOpensChoose() {
        // Both storage permissions are granted beforehand, so the start button goes straight to
        // ChooseActivity.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        click(R.id.startButton);
        assertEquals(ChooseActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void focusChangeShowsPrivacyLogoOnlyWhileConsentIsRequired() throws Exception {
        View logo = activity.findViewById(R.id.imageView);
        // Checks REQUIRED first and then NOT_REQUIRED, clearing ConsentHelper.instance each round
        // so the new status is read afresh.
        for (P2.d_2 status : new P2.d_2[]{P2.d_2.REQUIRED, P2.d_2.NOT_REQUIRED}) {
            int expected = status == P2.d_2.REQUIRED ? View.VISIBLE : View.GONE;
            l2.W_2.status = status;
            ConsentHelper.instance = null;
            activity.onWindowFocusChanged(true);
            // Idles 5 s for posted work, then polls up to 100 times at 20 ms in case the consent
            // result arrives from another thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
            for (int i = 0; i < 100 && logo.getVisibility() != expected; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(expected, logo.getVisibility());
        }
    }

    @Test
    public void refusedStorageShowsBarWhoseEnableOpensSettings() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // A denied result shows the snackbar with its message and an Enable action.
        activity.onRequestPermissionsResult(51, perms, new int[]{PackageManager.PERMISSION_DENIED});
        View content = activity.findViewById(android.R.id.content);
        assertEquals("App Requires Storage Permissions Please Enable it",
                ((TextView) content.findViewById(R.id.snackbar_text)).getText().toString());
        // Enable opens this app's details settings page and dismisses the bar.
        content.findViewById(R.id.snackbar_action).performClick();
        Intent settings = next();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.parse("package:com.lanvirel.thuglifephotoeditor"), settings.getData());
        assertNull(content.findViewById(R.id.snackbar_text));
        // Refused again, then granted: the grant dismisses the bar.
        activity.onRequestPermissionsResult(51, perms, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(content.findViewById(R.id.snackbar_text) != null);
        activity.onRequestPermissionsResult(51, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(content.findViewById(R.id.snackbar_text));
    }

    @Test
    public void shareOpensChooserAfter300ms() {
        click(R.id.buttonShare);
        // Nothing has started at 299 ms; the extra 1 ms reaches 300 ms and runs the delayed share,
        // which starts a chooser and hides the progress dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertNull(next());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertTrue(!activity.progressDialog.isShowing());
    }

    @Test
    public void rateOpensMarketElseWebPage() {
        click(R.id.shareApp);
        // Without activity checks the market intent is recorded. Once checkActivities is on and
        // only the web URL resolves, the same button falls back to the web page.
        assertEquals("market", next().getData().getScheme());
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.thuglifephotoeditor"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.shareApp);
        assertEquals(web.getData(), next().getData());
    }

    @Test
    public void moreAppsAndOtherAppsOpenStorePages() {
        ((ViewGroup) activity.findViewById(R.id.buttonShare).getParent()).getChildAt(2).performClick();
        assertTrue(next().getData().toString().contains("store/apps/developer?id="));
        // Each app has a logo and a button, and both open the same store page.
        int[][] ids = {{R.id.Aniimage, R.id.AniAppbutton}, {R.id.GraApplogoButton, R.id.GraAppbutton},
                {R.id.VKVideoApplogoButton, R.id.VKVideoAppbutton}};
        String[] apps = {"removebackground", "fightphotoeditor", "smokeeffectphotoeditor"};
        for (int i = 0; i < 3; i++) {
            for (int id : ids[i]) {
                click(id);
                assertEquals("https://play.google.com/store/apps/details?id=com.example." + apps[i] + "&hl=en_IN&gl=US",
                        next().getData().toString());
            }
        }
        // Offline, the same more-apps tap starts nothing and shows a toast instead.
        offline();
        ((ViewGroup) activity.findViewById(R.id.buttonShare).getParent()).getChildAt(2).performClick();
        assertNull(next());
        assertEquals("Please Connect To Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsExitPanelCancelHidesItExitFinishes() {
        View panel = activity.findViewById(R.id.openAppsLayout);
        // A denial first raises the snackbar, so the test can see the back press remove it.
        activity.onRequestPermissionsResult(51, new String[1], new int[]{PackageManager.PERMISSION_DENIED});
        activity.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertNull(activity.findViewById(R.id.snackbar_text));
        // buttonCancel hides the panel; a second back press shows it again, and buttonMoreApps in
        // that panel finishes the activity.
        click(R.id.buttonCancel);
        assertTrue(panel.getVisibility() != View.VISIBLE);
        activity.onBackPressed();
        click(R.id.buttonMoreApps);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoAndPrivacyOptionsOnlineAndOffline() {
        click(R.id.logoImageView);
        Intent policy = next();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("http://203.0.113.10/privacypolicynew.php", policy.getDataString());
        // Drains the work posted so far, so the check after the privacy tap sees only what that
        // tap posted.
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.imageView);
        // The consent stand-in answers NOT_REQUIRED: its report is posted to the main thread.
        assertTrue(!shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        // Offline, the logo starts nothing, and both buttons show toasts with slightly different
        // wording.
        offline();
        click(R.id.logoImageView);
        assertNull(next());
        assertEquals("Please connect to Internet", ShadowToast.getTextOfLatestToast());
        click(R.id.imageView);
        assertEquals("Please connect to the Internet", ShadowToast.getTextOfLatestToast());
    }
}
