/*
 * Stand-in for the User Messaging Platform, written from this project's callers: the main thread's
 * handler and the main-thread check.
 */
package l2;

import android.os.Handler;
import android.os.Looper;

public final class B_2 {
    public static final Handler a = new Handler(Looper.getMainLooper());

    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }
}
