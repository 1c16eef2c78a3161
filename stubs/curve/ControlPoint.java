// Replacement for the photo-filter library, written for this project: a tone-curve knot (input, output level).
package curve;

public class ControlPoint {
    public final float x, y;

    public ControlPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
