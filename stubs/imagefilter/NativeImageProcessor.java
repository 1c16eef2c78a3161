// Replacement for the photo-filter library, written for this project: the Java side of its native half
// (libNativeImageProcessor, built from stubs/native and loaded by EditActivity). Each method changes
// the ARGB pixels in place and keeps alpha.
package imagefilter;

public final class NativeImageProcessor {
    /** c' = 128 + (c - 128) * factor. */
    public static native void contrast(int[] pixels, int w, int h, float factor);

    /** Each channel c' = c * (1 + amount): 0 keeps it, 1 doubles it. */
    public static native void colorBalance(int[] pixels, int w, int h, float red, float green, float blue);

    /** Every channel through the line joining the knots (xs ascending); beyond them the end values. */
    public static native void curve(int[] pixels, int w, int h, float[] xs, float[] ys);

    /** c' = grey + (c - grey) * level, grey being the pixel's luma. */
    public static native void saturation(int[] pixels, int w, int h, float level);

    /** Rotates the HSV hue by degrees, keeping saturation and value. */
    public static native void hue(int[] pixels, int w, int h, float degrees);

    /** Darkens by intensity/255 * d^2, d the distance from the centre (0) to a corner (1). */
    public static native void vignette(int[] pixels, int w, int h, int intensity);
}
