/*
 * Stand-in for the Google Mobile Ads SDK, written from this project's callers: a native ad's
 * image; b is its drawable.
 */
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;

public final class xc {
    public final Drawable b;

    public xc(Drawable b) {
        this.b = b;
    }
}
