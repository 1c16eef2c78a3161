/*
 * One shared manager, made on the first getInstance call, holds two records. Timeout messages
 * carry their record as obj. cancelRecord removes those messages and dismisses the bar, and a
 * current bar that leaves lets showNextRecord promote and time the waiting one.
 */
package messagebar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Shows one bar at a time: the current record is on screen, the next one waits for it. Changes
 * are made under lock; timeouts run on the main looper, each message carrying its record.
 */
public final class BarManager {
    private static BarManager instance;

    public final Object lock = new Object();
    public BarRecord currentRecord;
    public BarRecord nextRecord;
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        synchronized (lock) {
            // A message whose record is no longer current is stale and ignored, so a late timeout
            // cannot dismiss a newer bar.
            if (message.obj == currentRecord) {
                cancelRecord(currentRecord, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT);
            }
        }
        return true;
    });

    public static BarManager getInstance() {
        if (instance == null) {
            instance = new BarManager();
        }
        return instance;
    }

    public boolean isCurrent(ManagerCallback callback) {
        // Compares the callbacks by identity through the weak reference, so a callback that has
        // been collected never matches. dismiss calls this while holding lock.
        return currentRecord != null && callback != null && currentRecord.callback.get() == callback;
    }

    /**
     * Dismisses the callback's bar when it is current, or drops it when it waits as the next one.
     */
    public void dismiss(ManagerCallback callback, int event) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                cancelRecord(currentRecord, event);
            } else if (nextRecord != null && nextRecord.callback.get() == callback) {
                nextRecord = null;
            }
        }
    }

    /**
     * LENGTH_INDEFINITE never times out, LENGTH_SHORT lasts 1500 ms, LENGTH_LONG 2750 ms, any other
     * value that many ms.
     */
    public void scheduleTimeout(BarRecord record) {
        if (record.duration == BaseTransientBottomBar.LENGTH_INDEFINITE) {
            return;
        }
        // For example, LENGTH_LONG gives 2750 ms, and a duration of 4000 gives 4000 ms.
        int millis = record.duration == BaseTransientBottomBar.LENGTH_SHORT ? 1500
                : record.duration == BaseTransientBottomBar.LENGTH_LONG ? 2750 : record.duration;
        // Removing earlier messages for the same record restarts the countdown instead of stacking
        // two timeouts.
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), millis);
    }

    /**
     * Asks the record's bar to go; false when the bar no longer exists. A current bar that goes
     * makes way for the next one.
     */
    public boolean cancelRecord(BarRecord record, int event) {
        ManagerCallback callback = record.callback.get();
        if (callback == null) {
            return false;
        }
        // The record's pending timeouts are removed first, so none fires after the bar is gone.
        handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        if (record == currentRecord) {
            currentRecord = null;
            // Reached from dismiss and from the handler while they hold lock, so the promotion
            // happens under the same lock.
            showNextRecord();
        }
        return true;
    }

    /** Makes the next record current and shows its bar. */
    public void showNextRecord() {
        if (nextRecord == null) {
            return;
        }
        currentRecord = nextRecord;
        nextRecord = null;
        ManagerCallback callback = currentRecord.callback.get();
        // A next bar whose callback has been collected is dropped, and nothing is shown.
        if (callback == null) {
            currentRecord = null;
            return;
        }
        callback.show();
        scheduleTimeout(currentRecord);
    }
}
