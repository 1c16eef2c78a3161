// Replacement for the photo-filter library, written for this project: spreads channel values away from 128.
package subfilters;

import imagefilter.Filter;
import imagefilter.NativeImageProcessor;

public class ContrastFilter implements Filter {
    private final float factor;

    public ContrastFilter(float factor) {
        this.factor = factor;
    }

    @Override
    public void process(int[] pixels, int w, int h) {
        NativeImageProcessor.contrast(pixels, w, h, factor);
    }
}
