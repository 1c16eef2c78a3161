/*
 * Stand-in for the User Messaging Platform, written from this project's callers: the helper whose
 * executor runs consent information requests, here at once on the calling thread.
 */
package z0;

import java.util.concurrent.Executor;

public final class m_2 {
    public final Executor e = Runnable::run;
}
