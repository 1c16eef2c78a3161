/*
 * Stand-in for the User Messaging Platform, written from this project's callers: a consent
 * information request. Without a network to ask, the information answers with its own status at
 * once, so the request reports success.
 */
package N;

import android.content.Context;

public final class h0_2 implements Runnable {
    private final Runnable onSuccess;

    public h0_2(z0.m_2 helper, Context context, P2.e_2 params, Runnable onSuccess, P2.a_2 onFailure, int a, int b) {
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        onSuccess.run();
    }
}
