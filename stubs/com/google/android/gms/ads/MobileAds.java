/*
 * Stand-in for the Google Mobile Ads SDK, written from this project's callers: SDK start-up. The
 * stand-in has no SDK to start, so initializing does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static void a(Context context, G1.b_2 listener) {
    }
}
