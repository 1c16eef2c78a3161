/*
 * Stand-in for the Google Mobile Ads SDK, written from this project's callers: a native-ad loader.
 * A load answers "no fill" unless a test handed in an ad through next, which the next load takes.
 */
package adrequest;

import android.os.RemoteException;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.internal.ads.f9;

public final class AdSession {
    /**
     * The native ad the next load hands out; a test sets it.
     */
    public static volatile Q1.c_2 next;
    public Q1.c_2.OnNativeAdLoadedListener listener;
    public AdListener adListener;

    /**
     * Takes the native-ad options; the stand-in has no use for them.
     */
    public void h1(f9 options) throws RemoteException {
    }

    /**
     * The request is ignored; the SDK's loader sends it to fetch an ad.
     */
    public void b(B1.g_2 request) {
        Q1.c_2 ad = next;
        next = null;
        if (ad != null) {
            listener.a(ad);
        } else if (adListener != null) {
            adListener.a(3);
        }
    }
}
