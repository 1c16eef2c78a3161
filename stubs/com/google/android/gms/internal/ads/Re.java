/*
 * Stand-in for the Google Mobile Ads SDK, written from this project's callers: its log helpers.
 */
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class Re {
    public static void h(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    public static void i(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
