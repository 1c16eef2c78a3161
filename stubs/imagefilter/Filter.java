// Replacement for the photo-filter library, written for this project: one filter step of a FilterProcessor.
package imagefilter;

public interface Filter {
    /** Changes the ARGB pixels (width w, height h) in place. */
    void process(int[] pixels, int w, int h);
}
