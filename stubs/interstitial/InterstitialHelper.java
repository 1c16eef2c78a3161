/*
 * Stand-in for the Google Mobile Ads SDK, written from this project's callers: the type of a field
 * nothing uses.
 */
package interstitial;

public final class InterstitialHelper {
}
