/*
 * Checks ConnectionTracker's bookkeeping against Robolectric's shadow of the application. Each
 * successful bind of an ordinary connection, with or without an executor, stays in connectionMap
 * until unbind removes it. Refused, failing or throwing binds and every SupervisedConnection leave
 * the map untouched. The tracker is one shared instance, so its map is emptied before each test;
 * the last test checks SuppressingThrowableStrategy on its own.
 */
package app.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import app.throwable.SuppressingThrowableStrategy;
import client.SupervisedConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTrackerTest {
    Application app = RuntimeEnvironment.getApplication();
    ConnectionTracker tracker = ConnectionTracker.getInstance();
    Intent own = new Intent().setComponent(new ComponentName(app, "app.connection.OwnService"));

    static class Conn implements ServiceConnection {
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        public void onServiceDisconnected(ComponentName name) {
        }
    }

    @Before
    public void clear() {
        tracker.connectionMap.clear();
    }

    @Test
    public void bindRecordsAndUnbindRemoves() {
        Conn plain = new Conn(), onExecutor = new Conn();
        assertTrue(tracker.bind(app, "t", own, plain, 1, null));
        // Runnable::run as executor runs callbacks on the calling thread; both variants must
        // return true and be recorded.
        assertTrue(tracker.bind(app, "t", own, onExecutor, 1, Runnable::run));
        assertTrue(tracker.connectionMap.containsKey(plain) && tracker.connectionMap.containsKey(onExecutor));
        assertEquals(2, shadowOf(app).getBoundServiceConnections().size());
        tracker.unbind(app, plain);
        // From here unbindService throws IllegalArgumentException; unbinding onExecutor must still
        // empty the map, and the exception must not escape or the test fails.
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        tracker.unbind(app, onExecutor);
        assertTrue(tracker.connectionMap.isEmpty());
        // Only plain is checked, since the second unbind was made to throw.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(plain));
    }

    @Test
    public void stoppedPackageIsRefused() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.stopped";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // FLAG_STOPPED marks the installed package as stopped; bind returns false and, as the
        // empty bound list shows, never reaches bindService.
        info.applicationInfo.flags = ApplicationInfo.FLAG_STOPPED;
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent stopped = new Intent().setClassName(info.packageName, "com.example.stopped.S");
        assertFalse(tracker.bind(app, "t", stopped, new Conn(), 1, null));
        assertTrue(tracker.connectionMap.isEmpty());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void failedBindLeavesNoEntry() {
        // An unbindable component makes bindService return false; bind passes that on and records
        // nothing.
        shadowOf(app).declareComponentUnbindable(own.getComponent());
        assertFalse(tracker.bind(app, "t", own, new Conn(), 1, null));
        assertTrue(tracker.connectionMap.isEmpty());
        // A separate component, so the unbindable declaration above plays no part in the throwing
        // case.
        Intent other = new Intent().setClassName(app, "app.connection.Other");
        shadowOf(app).setThrowInBindService(new SecurityException("denied"));
        // A SecurityException from bindService reaches the caller unchanged, and the map stays
        // empty afterwards.
        assertThrows(SecurityException.class, () -> tracker.bind(app, "t", other, new Conn(), 1, null));
        assertTrue(tracker.connectionMap.isEmpty());
    }

    @Test
    public void supervisedConnectionIsNeverRecorded() {
        SupervisedConnection supervised = new SupervisedConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        };
        assertTrue(tracker.bind(app, "t", own, supervised, 1, null));
        assertTrue(tracker.bind(app, "t", own, supervised, 1, Runnable::run));
        // Both binds succeed, yet neither adds the SupervisedConnection to the map.
        assertTrue(tracker.connectionMap.isEmpty());
        tracker.unbind(app, supervised);
        // Unbinding it still passes it on to unbindService.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(supervised));
    }

    @Test
    public void addSuppressedKeepsExceptionInCause() {
        Throwable cause = new IllegalStateException(), exception = new RuntimeException();
        new SuppressingThrowableStrategy().addSuppressed(cause, exception);
        // The strategy attaches exception to cause as its first suppressed throwable.
        assertSame(exception, cause.getSuppressed()[0]);
    }
}
