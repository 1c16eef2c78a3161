/*
 * Stand-in for the Google Mobile Ads SDK, written from this project's callers: the native ad a
 * test hands in, with its assets; c is its icon.
 */
package com.google.android.gms.internal.ads;

public final class yc extends Q1.c_2 {
    private final String advertiser, body, callToAction, headline, price, store;
    private final Double starRating;
    public final xc c;

    public yc(String advertiser, String body, String callToAction, String headline, String price,
              Double starRating, String store, xc icon) {
        this.advertiser = advertiser;
        this.body = body;
        this.callToAction = callToAction;
        this.headline = headline;
        this.price = price;
        this.starRating = starRating;
        this.store = store;
        this.c = icon;
    }

    @Override public String a() { return advertiser; }

    @Override public String b() { return body; }

    @Override public String c() { return callToAction; }

    @Override public String d() { return headline; }

    @Override public String e() { return price; }

    @Override public Double f() { return starRating; }

    @Override public String g() { return store; }
}
