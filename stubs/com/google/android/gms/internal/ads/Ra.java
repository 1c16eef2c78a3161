/*
 * Stand-in for the Google Mobile Ads SDK, written from this project's callers: a full-screen
 * (interstitial or app-open) ad and its load. A load answers "no fill" unless a test handed in an
 * ad through next, which the next load takes.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;

import remote.ContentCallbackWrapper;
import remote.RemoteInterstitial;

public final class Ra {
    /**
     * The ad the next full-screen load hands out; a test sets it.
     */
    public static volatile Ra next;
    public final RemoteInterstitial c = new RemoteInterstitial();

    public static void load(Context context, String adUnitId, B1.g_2 request, AdListener listener) {
        Ra ad = next;
        next = null;
        if (ad == null) {
            listener.a(3);
        } else {
            listener.b(ad);
        }
    }

    /**
     * With no screen to show on, the ad reports being shown and closed at once.
     */
    public void show(Activity activity) {
        ContentCallbackWrapper callback = c.callback;
        if (callback != null) {
            callback.a.n();
            callback.a.l();
        }
    }
}
