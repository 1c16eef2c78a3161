/*
 * Tracks bound Android services for the whole process. bind refuses components whose package is
 * marked stopped, records each ordinary ServiceConnection in connectionMap, and binds either
 * through ServiceBinder with an executor (API 29 and up, executor given) or through
 * Context.bindService. unbind unbinds the recorded instance and drops its entry, ignoring the
 * exceptions raised for unknown or dead bindings. SupervisedConnection instances skip the map in
 * both methods.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import client.SupervisedConnection;

import common.AppPackages;
import state.EditorState;

import compat.ServiceBinder;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ConnectionTracker {
  public static volatile ConnectionTracker sInstance = null;

  public static final Object sLock = new Object();

  /**
   * Each tracked connection maps to itself, so putIfAbsent in bind can report an equal connection
   * that is already present.
   */
  public final ConcurrentHashMap<ServiceConnection, ServiceConnection> connectionMap =
      new ConcurrentHashMap<ServiceConnection, ServiceConnection>();

  /**
   * Double-checked locking: the volatile field plus the lock make racing first callers create a
   * single instance.
   */
  public static ConnectionTracker getInstance() {
    if (sInstance == null) {
      synchronized (sLock) {
        if (sInstance == null) {
          sInstance = new ConnectionTracker();
        }
      }
    }
    EditorState.checkNotNull(sInstance);
    return sInstance;
  }

  /**
   * A tracked connection has its stored instance unbound, and the finally block removes the entry
   * whether unbinding returns or throws; other connections are unbound directly with the same
   * exceptions ignored.
   */
  public final void unbind(Context context, ServiceConnection serviceConnection) {
    if (!(serviceConnection instanceof SupervisedConnection)
        && connectionMap.containsKey(serviceConnection)) {
      try {
        context.unbindService(connectionMap.get(serviceConnection));
        return;
      } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
        return;
      } finally {
        connectionMap.remove(serviceConnection);
      }
    }
    try {
      context.unbindService(serviceConnection);
    } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
    }
  }

  public final boolean bind(
      Context context,
      String str,
      Intent intent,
      ServiceConnection serviceConnection,
      int i,
      Executor executor) {
    ComponentName component = intent.getComponent();
    if (component != null) {
      String packageName = component.getPackageName();
      "com.google.android.gms".equals(packageName);
      // Binding is refused only when the package's stopped flag is set; a package that cannot be
      // found falls through to the bind attempt.
      try {
        // 0x200000 is ApplicationInfo.FLAG_STOPPED
        if ((AppPackages.from(context).getApplicationInfo(packageName, 0).flags & 0x200000) != 0) {
          Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
          return false;
        }
      } catch (PackageManager.NameNotFoundException e) {
      }
    }
    if (!(serviceConnection instanceof SupervisedConnection)) {
      ServiceConnection servicePut = connectionMap.putIfAbsent(serviceConnection, serviceConnection);
      // The warning fires only when the stored value is a different object that equals this
      // connection.
      if (servicePut != null && serviceConnection != servicePut) {
        Log.w(
            "ConnectionTracker",
            String.format(
                "Duplicate binding with the same ServiceConnection: %s, %s, %s.",
                serviceConnection, str, intent.getAction()));
      }
      boolean bound;
      try {
        if (Build.VERSION.SDK_INT >= 29 && executor != null) {
          bound =
              ServiceBinder.bindWithExecutor(
                  i, context, intent, serviceConnection, executor);
        } else {
          bound = context.bindService(intent, serviceConnection, i);
        }
      } catch (Throwable th) {
        // The entry is removed before rethrowing so a failed bind leaves no tracking behind; the
        // two-argument remove drops it only while it still maps to this same connection.
        connectionMap.remove(serviceConnection, serviceConnection);
        throw th;
      }
      // A false result means no binding exists to unbind later, so the entry is removed.
      if (!bound) {
        connectionMap.remove(serviceConnection, serviceConnection);
      }
      return bound;
    } else if (Build.VERSION.SDK_INT < 29 || executor == null) {
      return context.bindService(intent, serviceConnection, i);
    } else {
      return ServiceBinder.bindWithExecutor(
          i, context, intent, serviceConnection, executor);
    }
  }
}
