/*
 * The level is read once, when the class loads, and a level of 0 also gives null.
 */
package app.throwable;

/**
 * The platform's API level: Build.VERSION.SDK_INT on Android, null where there is none.
 */
public final class SdkLevel {
  public static final Integer value = read();

  private SdkLevel() {
  }

  private static Integer read() {
    try {
      int level = android.os.Build.VERSION.SDK_INT;
      return level != 0 ? level : null;
    } catch (LinkageError e) {
      return null;
    }
  }
}
