/*
 * A single no-argument action, used for the alert dialog's button callbacks.
 */
package app.ui;

public interface ActionCallback {
    void execute();
}
