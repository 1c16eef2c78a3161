/*
 * Stand-in for the Google Mobile Ads SDK, written from this project's callers: the remote side of
 * a full-screen ad, which keeps its content callback.
 */
package remote;

import android.os.RemoteException;

public final class RemoteInterstitial {
    public ContentCallbackWrapper callback;

    public void setContentCallback(ContentCallbackWrapper callback) throws RemoteException {
        this.callback = callback;
    }
}
