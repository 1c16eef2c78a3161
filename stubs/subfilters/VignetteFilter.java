// Replacement for the photo-filter library, written for this project: darkens the corners by intensity
// (0-255; 255 turns them black) while the centre stays.
package subfilters;

import android.content.Context;

import imagefilter.Filter;
import imagefilter.NativeImageProcessor;

public class VignetteFilter implements Filter {
    public Context context;
    public int intensity;

    @Override
    public void process(int[] pixels, int w, int h) {
        NativeImageProcessor.vignette(pixels, w, h, intensity);
    }
}
