// Replacement for the photo-filter library, written for this project: rotates the hue by level degrees.
package subfilters;

import imagefilter.Filter;
import imagefilter.NativeImageProcessor;

public class HueFilter implements Filter {
    public float level;

    @Override
    public void process(int[] pixels, int w, int h) {
        NativeImageProcessor.hue(pixels, w, h, level);
    }
}
