/*
 * Stand-in for the Google Mobile Ads SDK, written from this project's callers: the callback of a
 * full-screen ad as it shows.
 */
package G2;

public abstract class b_2 {
    /**
     * The ad was closed.
     */
    public abstract void l();

    /**
     * The ad could not be shown.
     */
    public abstract void m();

    /**
     * The ad was shown.
     */
    public abstract void n();
}
