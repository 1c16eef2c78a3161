/*
 * Subclasses can override addSuppressed. Here cause is left unchanged, and the exception's trace
 * goes to standard error.
 */
package platform;

/**
 * How one exception is kept with another. This fallback, for platforms without
 * Throwable.addSuppressed, only prints the exception.
 */
public class ThrowableStrategy {
  public void addSuppressed(Throwable cause, Throwable exception) {
    exception.printStackTrace();
  }
}
