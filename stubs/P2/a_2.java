/*
 * Stand-in for the User Messaging Platform, written from this project's callers: the listener a
 * consent form or a privacy-options request reports back to.
 */
package P2;

import com.google.android.gms.internal.ads.Bu;

public interface a_2 {
    /**
     * The form was closed or the request ended; error is null when nothing went wrong.
     */
    void a(Bu error);
}
