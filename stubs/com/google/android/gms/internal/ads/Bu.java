/*
 * Stand-in for the User Messaging Platform, written from this project's callers: the error a
 * consent request or form reports.
 */
package com.google.android.gms.internal.ads;

public final class Bu {
    /**
     * 0 no consent information, 1 no form loaded yet, 3 no form to show.
     */
    public final int a;

    public Bu(int code) {
        this.a = code;
    }
}
