/*
 * Stand-in for the Google Mobile Ads SDK, written from this project's callers: the listener handed
 * to MobileAds.a (the stand-in reports nothing to it).
 */
package G1;

public interface b_2 {
}
