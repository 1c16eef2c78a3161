/*
 * Attaches a suppressed exception to its cause with Throwable.addSuppressed, deferring to the
 * superclass when SdkLevel.value is known and below 19.
 */
package app.throwable;

import platform.ThrowableStrategy;

public class SuppressingThrowableStrategy extends ThrowableStrategy {
  @Override
  public final void addSuppressed(Throwable cause, Throwable exception) {
    Integer num = SdkLevel.value;
    if (num != null && num < 19) {
      super.addSuppressed(cause, exception);
    } else {
      cause.addSuppressed(exception);
    }
  }
}
