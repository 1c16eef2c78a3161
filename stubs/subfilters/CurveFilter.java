// Replacement for the photo-filter library, written for this project: maps every channel through a
// tone curve joining its control points (given in ascending x).
package subfilters;

import curve.ControlPoint;
import imagefilter.Filter;
import imagefilter.NativeImageProcessor;

public class CurveFilter implements Filter {
    private final float[] xs, ys;

    public CurveFilter(ControlPoint[] knots) {
        xs = new float[knots.length];
        ys = new float[knots.length];
        for (int i = 0; i < knots.length; i++) {
            xs[i] = knots[i].x;
            ys[i] = knots[i].y;
        }
    }

    @Override
    public void process(int[] pixels, int w, int h) {
        NativeImageProcessor.curve(pixels, w, h, xs, ys);
    }
}
