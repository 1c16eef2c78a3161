/*
 * Stand-in for the Google Mobile Ads SDK, written from this project's callers: an ad request.
 */
package B1;

public final class g_2 {
    public g_2(f_2 builder) {
    }
}
