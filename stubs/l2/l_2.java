/*
 * Stand-in for the User Messaging Platform, written from this project's callers: the form
 * manager's follow-up after a form was shown, which loads the next form.
 */
package l2;

public final class l_2 implements Runnable {
    private final n_2 manager;

    public l_2(int code, n_2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.a();
    }
}
