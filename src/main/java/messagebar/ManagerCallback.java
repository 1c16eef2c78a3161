/*
 * BarManager calls show when a record becomes current, and dismiss with a BaseCallback event when
 * cancelRecord removes it.
 */
package messagebar;

/**
 * How BarManager shows and dismisses a bar.
 */
public interface ManagerCallback {
    void show();

    void dismiss(int event);
}
