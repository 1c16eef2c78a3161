/*
 * A static slot written by AdPreloader for any which other than 0; each new load replaces what it
 * holds.
 */
package app.editor;

import com.google.android.gms.internal.ads.Ra;

/**
 * The interstitial AdPreloader keeps for the choose screen.
 */
public final class AdCache {
    public static Ra cached;
}
