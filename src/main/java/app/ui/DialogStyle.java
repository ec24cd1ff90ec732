/*
 * Themes for AlertBuilder.show(); each value maps to one dialog style resource.
 */
package app.ui;

public enum DialogStyle {
    POP, SIDE,SLIDE
}
