/*
 * Stand-in for the Google Mobile Ads SDK, written from this project's callers: the ad request
 * builder (the stand-in's requests carry nothing).
 */
package B1;

public final class f_2 {
    public f_2(int unused) {
    }
}
