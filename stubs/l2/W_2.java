/*
 * Stand-in for the User Messaging Platform, written from this project's callers: the consent
 * information. Its status is the static status, NOT_REQUIRED unless a test sets another.
 */
package l2;

import android.content.Context;

public final class W_2 {
    /**
     * The status every consent information answers; a test may set another.
     */
    public static volatile P2.d_2 status = P2.d_2.NOT_REQUIRED;
    public final z0.m_2 b;
    public final n_2 c;
    public final Object e = new Object();
    /**
     * Whether an update was requested.
     */
    public boolean f;
    /**
     * Whether a retried update is running; guarded by e.
     */
    public boolean g;
    public P2.e_2 h;

    public W_2(n_2 manager, z0.m_2 helper) {
        this.c = manager;
        this.b = helper;
    }

    /**
     * Requests an update of the consent information and reports to one of the listeners.
     */
    public void a(Context context, P2.e_2 params, Runnable onSuccess, P2.a_2 onFailure) {
        f = true;
        h = params;
        b.e.execute(new N.h0_2(b, context, params, onSuccess, onFailure, 3, 0));
    }

    public P2.d_2 b() {
        return status;
    }

    public void c(boolean retrying) {
        synchronized (e) {
            g = retrying;
        }
    }

    public boolean d() {
        return f;
    }

    public boolean e() {
        synchronized (e) {
            return g;
        }
    }
}
