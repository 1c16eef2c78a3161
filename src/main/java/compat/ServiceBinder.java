/*
 * Static helper around Context.bindService's executor overload, added in API 29, so callers check
 * the level first. It returns bindService's own true or false.
 */
package compat;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

/**
 * Binding whose callbacks run on an executor; needs API 29.
 */
public final class ServiceBinder {
  private ServiceBinder() {
  }

  public static boolean bindWithExecutor(
      int flags, Context context, Intent intent, ServiceConnection connection, Executor executor) {
    return context.bindService(intent, flags, executor, connection);
  }
}
