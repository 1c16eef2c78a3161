/*
 * Stand-in for the Google Mobile Ads SDK, written from this project's callers: the builder of a
 * native-ad loader; b is the loader being built.
 */
package B1;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

import adrequest.AdSession;

public final class d_2 {
    public final AdSession b = new AdSession();

    /**
     * Both arguments are ignored; the SDK's builder uses them.
     */
    public d_2(Context context, String adUnitId) {
    }

    public void b(Q1.c_2.OnNativeAdLoadedListener listener) {
        b.listener = listener;
    }

    public void c(AdListener adListener) {
        b.adListener = adListener;
    }

    public AdSession a() {
        return b;
    }
}
