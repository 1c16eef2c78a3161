/*
 * Stand-in for the User Messaging Platform, written from this project's callers: the failure
 * listener of a retried consent information update, which ends the retry.
 */
package g;

import com.google.android.gms.internal.ads.Bu;

public final class u_2 implements P2.a_2 {
    private final l2.W_2 information;

    public u_2(int code, l2.W_2 information) {
        this.information = information;
    }

    @Override
    public void a(Bu error) {
        information.c(false);
    }
}
