package client;

import android.content.ServiceConnection;

/**
 * Marks a connection whose binding someone else supervises: ConnectionTracker never records it.
 */
public interface SupervisedConnection extends ServiceConnection {
}
