// Replacement for the photo-filter library, written for this project: runs its filters over a bitmap.
package imagefilter;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class FilterProcessor {
    private final List<Filter> filters = new ArrayList<>();

    public void addFilter(Filter filter) {
        filters.add(filter);
    }

    /** Returns a new bitmap: the input after every filter, in the order they were added. */
    public Bitmap apply(Bitmap src) {
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth(), h = out.getHeight();
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        for (Filter f : filters) f.process(pixels, w, h);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }
}
