/*
 * Stores each received native ad in the static App.nativeAd, replacing the previous one, so the
 * field holds the newest.
 */
package ads;

import app.editor.App;

/**
 * Native-ad listener (code 10): keeps the loaded ad in App.nativeAd for EditActivity.
 */
public final class NativeAdListener implements Q1.c_2.OnNativeAdLoadedListener {
    public NativeAdListener(int code, Object loader) {
    }

    @Override
    public void a(Q1.c_2 ad) {
        App.nativeAd = ad;
    }
}
