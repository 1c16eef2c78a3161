/*
 * Stand-in for the User Messaging Platform, written from this project's callers: a holder of one
 * part of the consent component.
 */
package l2;

public final class S_2 {
    private final Object value;

    public S_2(Object value) {
        this.value = value;
    }

    public Object a_4() {
        return value;
    }
}
