/*
 * The weak reference lets a bar be collected while its record is held. cancelRecord and
 * showNextRecord then find null and skip it.
 */
package messagebar;

import java.lang.ref.WeakReference;

/**
 * A bar's place in BarManager: its duration and a weak reference to its callback.
 */
public final class BarRecord {
    public final WeakReference<ManagerCallback> callback;
    public int duration;

    public BarRecord(int duration, ManagerCallback callback) {
        this.callback = new WeakReference<>(callback);
        this.duration = duration;
    }
}
