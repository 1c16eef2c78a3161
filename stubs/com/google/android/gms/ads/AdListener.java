/*
 * Stand-in for the Google Mobile Ads SDK, written from this project's callers: what an ad load
 * answers.
 */
package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.Ra;

public abstract class AdListener {
    /**
     * The load found no ad; 3 is "no fill".
     */
    public void a(int errorCode) {
    }

    /**
     * A full-screen load found this ad.
     */
    public void b(Ra ad) {
    }
}
