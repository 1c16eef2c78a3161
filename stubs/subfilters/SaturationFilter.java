// Replacement for the photo-filter library, written for this project: scales colour away from grey by level.
package subfilters;

import imagefilter.Filter;
import imagefilter.NativeImageProcessor;

public class SaturationFilter implements Filter {
    /** 1 keeps the colours, 0 makes grey, above 1 stronger colour. */
    public float level;

    @Override
    public void process(int[] pixels, int w, int h) {
        NativeImageProcessor.saturation(pixels, w, h, level);
    }
}
