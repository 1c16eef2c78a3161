/*
 * Constructing one starts a load for the activity's ad unit. The callback stores the received ad
 * in a static field picked by which, where later screens read it.
 */
package adloader;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.internal.ads.Ra;
import com.lanvirel.thuglifephotoeditor.R;

/**
 * Loads an interstitial for the choose screen into primaryAd (which 0) or alternateAd (which 1).
 */
public final class FullScreenAdLoader {
    public static Ra primaryAd;
    public static Ra alternateAd;

    public FullScreenAdLoader(Activity activity, int which) {
        Ra.load(activity, activity.getString(R.string.ad_unit_id), new B1.g_2(new B1.f_2(5)), new AdListener() {
            @Override
            public void b(Ra ad) {
                // Any which other than 0, not only 1, stores into alternateAd, and a later load
                // for the same slot replaces the earlier ad.
                if (which == 0) {
                    primaryAd = ad;
                } else {
                    alternateAd = ad;
                }
            }
        });
    }
}
