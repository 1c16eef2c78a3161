/*
 * Keeps one object for a later caller, and the int argument is ignored.
 */
package app.editor;

public final class ValueHolder implements G1.b_2 {
    public final Object value;

    public ValueHolder(int unused, Object obj) {
        this.value = obj;
    }
}
