// Replacement for the photo-filter library, written for this project: a knot (input, output level) of a curve.
package curve;

public class ControlPoint {
    public final float x, y;

    public ControlPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
