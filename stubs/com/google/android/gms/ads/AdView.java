/*
 * Stand-in for the Google Mobile Ads SDK, written from this project's callers: the banner view.
 * Every banner request answers "no fill", so the view stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    /**
     * The last request this banner loaded.
     */
    public B1.g_2 request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores it; the SDK's banner fetches an ad instead.
     */
    public void a(B1.g_2 request) {
        this.request = request;
    }
}
