/*
 * Constructing one makes an OpenAdManager for the activity and starts its load, and OpenAdManager
 * shows the first ad once it arrives.
 */
package ads;

import android.app.Activity;

import openad.OpenAdManager;

/**
 * Starts the app-open ad.
 */
public final class AdInitializer {
    public AdInitializer(Activity activity) {
        new OpenAdManager(activity).loadAd();
    }
}
