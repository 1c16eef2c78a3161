/*
 * isShowingAd is static and shared by all managers, while shown belongs to one manager. Together
 * they let each manager auto-show at most one ad, and none while another ad is showing.
 */
package openad;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.internal.ads.Ra;
import com.google.android.gms.internal.ads.Re;
import com.lanvirel.thuglifephotoeditor.R;

import app.editor.AdContentCallback;
import remote.ContentCallbackWrapper;

/**
 * The app-open ad: the first loaded ad is shown at once unless one is already showing, and
 * AdContentCallback loads the next one when it is closed; that one waits in ad.
 */
public final class OpenAdManager {
    public static boolean isShowingAd;
    public final Activity activity;
    public Ra ad;
    private boolean shown;

    public OpenAdManager(Activity activity) {
        this.activity = activity;
    }

    public void loadAd() {
        Ra.load(activity, activity.getString(R.string.ad_unit_id), new B1.g_2(new B1.f_2(5)), new AdListener() {
            @Override
            public void b(Ra loaded) {
                ad = loaded;
                // After the first show, later loads on this manager only refill ad.
                if (isShowingAd || shown) return;
                shown = true;
                try {
                    // The callback is set before show so the ad's events reach AdContentCallback;
                    // mode 1 takes its OpenAdManager branch.
                    loaded.c.setContentCallback(new ContentCallbackWrapper(new AdContentCallback(1, OpenAdManager.this)));
                } catch (RemoteException e) {
                    // A RemoteException is only logged, and the ad is still shown, without the
                    // callback.
                    Re.i("#007 Could not call remote method.", e);
                }
                loaded.show(activity);
            }
        });
    }
}
