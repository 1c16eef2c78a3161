/*
 * Stand-in for the User Messaging Platform, written from this project's callers: the consent form
 * manager. Its follow-up work runs at once on the calling thread.
 */
package l2;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class n_2 {
    public final Executor b = Runnable::run;
    /**
     * The loaded form, as the consent information reports it.
     */
    public final AtomicReference<h_2> c = new AtomicReference<>();
    /**
     * The form that shows next.
     */
    public final AtomicReference<h_2> d = new AtomicReference<>();

    /**
     * Loads a form and returns it.
     */
    public h_2 a() {
        h_2 form = new h_2();
        c.set(form);
        d.set(form);
        return form;
    }
}
