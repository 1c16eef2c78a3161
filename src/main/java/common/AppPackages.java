/*
 * A static helper that cannot be instantiated and returns Context.getPackageManager for the given
 * context.
 */
package common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Where ConnectionTracker looks packages up.
 */
public final class AppPackages {
  private AppPackages() {
  }

  public static PackageManager from(Context context) {
    return context.getPackageManager();
  }
}
