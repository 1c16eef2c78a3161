/*
 * Stand-in for the User Messaging Platform, written from this project's callers: a loaded consent
 * form. It has no screen to show on, so showing it closes it at once and reports back.
 */
package l2;

import android.content.Context;

public final class h_2 {
    public void a(Context context, P2.a_2 onDismissed) {
        onDismissed.a(null);
    }
}
