/*
 * The constructor does the whole job. It starts a load with the activity's ad unit and, in the
 * callback, stores the received ad in the static slot chosen by which.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.internal.ads.Ra;
import com.lanvirel.thuglifephotoeditor.R;

import admanager.AdLoader;
import app.editor.AdCache;

/**
 * Loads an interstitial for a later screen: which 0 keeps it in AdLoader.interstitialAd (the share
 * screen's), which 1 in AdCache.cached.
 */
public final class AdPreloader {
    public AdPreloader(Activity activity, int which) {
        Ra.load(activity, activity.getString(R.string.ad_unit_id), new B1.g_2(new B1.f_2(5)), new AdListener() {
            @Override
            public void b(Ra ad) {
                // Every which other than 0 goes to AdCache.cached, and a newer load overwrites any
                // ad still waiting in either slot.
                if (which == 0) {
                    AdLoader.interstitialAd = ad;
                } else {
                    AdCache.cached = ad;
                }
            }
        });
    }
}
