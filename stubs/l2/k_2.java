/*
 * Stand-in for the User Messaging Platform, written from this project's callers: reports the end
 * of a privacy-options request to its listener. Code 2 (nothing is required) reports no error;
 * every other code is the error's code.
 */
package l2;

import com.google.android.gms.internal.ads.Bu;

public final class k_2 implements Runnable {
    private final P2.a_2 listener;
    private final int code;

    public k_2(P2.a_2 listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        listener.a(code == 2 ? null : new Bu(code));
    }
}
