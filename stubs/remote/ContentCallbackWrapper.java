/*
 * Stand-in for the Google Mobile Ads SDK, written from this project's callers: a full-screen
 * content callback as handed to the remote ad.
 */
package remote;

public final class ContentCallbackWrapper {
    public final G2.b_2 a;

    public ContentCallbackWrapper(G2.b_2 callback) {
        this.a = callback;
    }
}
