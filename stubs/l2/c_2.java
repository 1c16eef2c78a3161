/*
 * Stand-in for the User Messaging Platform, written from this project's callers: the component
 * that holds the form manager (f) and the consent information (l) of one application.
 */
package l2;

import android.content.Context;

public final class c_2 {
    private static c_2 current;
    private final Context application;
    public final S_2 f;
    public final S_2 l;

    private c_2(Context application) {
        this.application = application;
        n_2 manager = new n_2();
        f = new S_2(manager);
        l = new S_2(new W_2(manager, new z0.m_2()));
    }

    /**
     * The component of the context's application; a new application gets a new one.
     */
    public static synchronized c_2 c(Context context) {
        Context application = context.getApplicationContext();
        if (current == null || current.application != application) {
            current = new c_2(application);
        }
        return current;
    }
}
