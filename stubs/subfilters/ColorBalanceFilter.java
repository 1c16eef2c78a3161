// Replacement for the photo-filter library, written for this project: raises the red, green and blue
// levels, each channel multiplied by (1 + its amount).
package subfilters;

import imagefilter.Filter;
import imagefilter.NativeImageProcessor;

public class ColorBalanceFilter implements Filter {
    private final float red, green, blue;

    public ColorBalanceFilter(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public void process(int[] pixels, int w, int h) {
        NativeImageProcessor.colorBalance(pixels, w, h, red, green, blue);
    }
}
