/*
 * Icon visibility for AlertBuilder; anything but Visible, including null, hides the icon.
 */
package app.ui;

public enum Visibility {
    Visible, Gone
}
