/*
 * Static flags that start false, plus a checkNotNull that returns its argument so it can wrap an
 * expression, or throws NullPointerException with the message "null reference".
 */
package state;

/**
 * Flags the screens share while the app runs.
 */
public final class EditorState {
    public static boolean pickingImage;
    public static boolean ready;
    public static boolean adsEnabled;
    public static boolean active;

    private EditorState() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
