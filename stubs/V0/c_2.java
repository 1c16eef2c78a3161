/*
 * Stand-in for the User Messaging Platform, written from this project's callers: the success
 * listener of a retried consent information update, which ends the retry.
 */
package V0;

public final class c_2 implements Runnable {
    private final l2.W_2 information;

    public c_2(int code, l2.W_2 information) {
        this.information = information;
    }

    @Override
    public void run() {
        information.c(false);
    }
}
