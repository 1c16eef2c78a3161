/*
 * Stand-in for the Google Mobile Ads SDK, written from this project's callers: native-ad options.
 * The stand-in loader has no use for their values, so none are kept.
 */
package com.google.android.gms.internal.ads;

public final class f9 {
    public f9(int a, boolean b, int c, boolean d, int e, Object f, boolean g, int h, int i, boolean j, int k) {
    }
}
