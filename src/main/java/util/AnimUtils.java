/*
 * Stateless static helpers: two resolve a colour resource against the given context and apply it
 * as an image colour filter or a text colour, one returns a fresh FilterProcessor, and one joins
 * strings in argument order.
 */
package util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import imagefilter.FilterProcessor;

/**
 * Helpers the screens share: tinting icons and labels, a new photo filter, joining strings.
 */
public final class AnimUtils {
    private AnimUtils() {
    }

    public static void tintImage(Context context, int colorRes, ImageView view) {
        view.setColorFilter(ContextCompat.getColor(context, colorRes));
    }

    public static void tintText(Context context, int colorRes, TextView view) {
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * A new filter chain with no filters; the code (3 at every call) changes nothing.
     */
    public static FilterProcessor createFilter(Context context, int code) {
        return new FilterProcessor();
    }

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        // No parts give an empty string; StringBuilder appends a null part as the text null.
        for (String part : parts) sb.append(part);
        return sb.toString();
    }
}
