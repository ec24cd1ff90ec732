package app.model;

/**
 * Plain holder pairing a text with a colour; fields are set directly, with no checks.
 */
public class Item {
    public String text;
    public int color;
}
