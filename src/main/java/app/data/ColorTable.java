/*
 * Builds an in-memory list of named colors, each stored as red, green and blue components from 0
 * to 255. createColorList fills a new ArrayList with 140 ColorEntry objects listed alphabetically
 * by name, so every call returns a fresh list the caller may change freely. ColorEntry is a
 * non-static inner class, so the list can only be built through a ColorTable instance, which then
 * travels inside every entry.
 */
package app.data;

import java.util.ArrayList;

/**
 * Has no fields; an instance is needed only as the enclosing object that each ColorEntry requires.
 */
public class ColorTable {
    /**
     * Returns a new list on every call; nothing is cached, so each call allocates all 140 entries
     * again and changes to one list never reach another.
     */
    public ArrayList <ColorEntry> createColorList (){
        // Created without an initial capacity, so the backing array grows several times while the
        // 140 entries are added.
        ArrayList <ColorEntry> colorList = new ArrayList <ColorEntry> ();
        // Arguments are the name, then red, green, blue; packed as 0xRRGGBB, AliceBlue gives (240
        // << 16) | (248 << 8) | 255, which is 0xF0F8FF.
        colorList.add (new ColorEntry ("AliceBlue", 240, 248, 255));
        colorList.add (new ColorEntry ("AntiqueWhite", 250, 235, 215));
        // Cyan further down carries the same 0, 255, 255, so a search by components that stops at
        // the first hit returns Aqua.
        colorList.add (new ColorEntry ("Aqua", 0, 255, 255));
        colorList.add (new ColorEntry ("Aquamarine", 127, 255, 212));
        colorList.add (new ColorEntry ("Azure", 240, 255, 255));
        colorList.add (new ColorEntry ("Beige", 245, 245, 220));
        colorList.add (new ColorEntry ("Bisque", 255, 228, 196));
        // Black and White further down hold the two extremes, 0 on every channel and 255 on every
        // channel.
        colorList.add (new ColorEntry ("Black", 0, 0, 0));
        colorList.add (new ColorEntry ("BlanchedAlmond", 255, 235, 205));
        colorList.add (new ColorEntry ("Blue", 0, 0, 255));
        colorList.add (new ColorEntry ("BlueViolet", 138, 43, 226));
        colorList.add (new ColorEntry ("Brown", 165, 42, 42));
        colorList.add (new ColorEntry ("BurlyWood", 222, 184, 135));
        colorList.add (new ColorEntry ("CadetBlue", 95, 158, 160));
        colorList.add (new ColorEntry ("Chartreuse", 127, 255, 0));
        colorList.add (new ColorEntry ("Chocolate", 210, 105, 30));
        colorList.add (new ColorEntry ("Coral", 255, 127, 80));
        colorList.add (new ColorEntry ("CornflowerBlue", 100, 149, 237));
        colorList.add (new ColorEntry ("Cornsilk", 255, 248, 220));
        colorList.add (new ColorEntry ("Crimson", 220, 20, 60));
        colorList.add (new ColorEntry ("Cyan", 0, 255, 255));
        colorList.add (new ColorEntry ("DarkBlue", 0, 0, 139));
        colorList.add (new ColorEntry ("DarkCyan", 0, 139, 139));
        colorList.add (new ColorEntry ("DarkGoldenRod", 184, 134, 11));
        // DarkGray is 169 on each channel, lighter than Gray at 128, so the names do not order the
        // colors by brightness.
        colorList.add (new ColorEntry ("DarkGray", 169, 169, 169));
        colorList.add (new ColorEntry ("DarkGreen", 0, 100, 0));
        colorList.add (new ColorEntry ("DarkKhaki", 189, 183, 107));
        colorList.add (new ColorEntry ("DarkMagenta", 139, 0, 139));
        colorList.add (new ColorEntry ("DarkOliveGreen", 85, 107, 47));
        colorList.add (new ColorEntry ("DarkOrange", 255, 140, 0));
        colorList.add (new ColorEntry ("DarkOrchid", 153, 50, 204));
        colorList.add (new ColorEntry ("DarkRed", 139, 0, 0));
        colorList.add (new ColorEntry ("DarkSalmon", 233, 150, 122));
        colorList.add (new ColorEntry ("DarkSeaGreen", 143, 188, 143));
        colorList.add (new ColorEntry ("DarkSlateBlue", 72, 61, 139));
        colorList.add (new ColorEntry ("DarkSlateGray", 47, 79, 79));
        colorList.add (new ColorEntry ("DarkTurquoise", 0, 206, 209));
        colorList.add (new ColorEntry ("DarkViolet", 148, 0, 211));
        colorList.add (new ColorEntry ("DeepPink", 255, 20, 147));
        colorList.add (new ColorEntry ("DeepSkyBlue", 0, 191, 255));
        colorList.add (new ColorEntry ("DimGray", 105, 105, 105));
        colorList.add (new ColorEntry ("DodgerBlue", 30, 144, 255));
        colorList.add (new ColorEntry ("FireBrick", 178, 34, 34));
        colorList.add (new ColorEntry ("FloralWhite", 255, 250, 240));
        colorList.add (new ColorEntry ("ForestGreen", 34, 139, 34));
        // Magenta further down has the same 255, 0, 255, a second pair of names for one color.
        colorList.add (new ColorEntry ("Fuchsia", 255, 0, 255));
        colorList.add (new ColorEntry ("Gainsboro", 220, 220, 220));
        colorList.add (new ColorEntry ("GhostWhite", 248, 248, 255));
        colorList.add (new ColorEntry ("Gold", 255, 215, 0));
        colorList.add (new ColorEntry ("GoldenRod", 218, 165, 32));
        colorList.add (new ColorEntry ("Gray", 128, 128, 128));
        colorList.add (new ColorEntry ("Green", 0, 128, 0));
        colorList.add (new ColorEntry ("GreenYellow", 173, 255, 47));
        colorList.add (new ColorEntry ("HoneyDew", 240, 255, 240));
        colorList.add (new ColorEntry ("HotPink", 255, 105, 180));
        colorList.add (new ColorEntry ("IndianRed", 205, 92, 92));
        colorList.add (new ColorEntry ("Indigo", 75, 0, 130));
        colorList.add (new ColorEntry ("Ivory", 255, 255, 240));
        colorList.add (new ColorEntry ("Khaki", 240, 230, 140));
        colorList.add (new ColorEntry ("Lavender", 230, 230, 250));
        colorList.add (new ColorEntry ("LavenderBlush", 255, 240, 245));
        colorList.add (new ColorEntry ("LawnGreen", 124, 252, 0));
        colorList.add (new ColorEntry ("LemonChiffon", 255, 250, 205));
        colorList.add (new ColorEntry ("LightBlue", 173, 216, 230));
        colorList.add (new ColorEntry ("LightCoral", 240, 128, 128));
        colorList.add (new ColorEntry ("LightCyan", 224, 255, 255));
        colorList.add (new ColorEntry ("LightGoldenRodYellow", 250, 250, 210));
        // Only the spelling Gray appears in the names, so matching a name on Grey finds no entry.
        colorList.add (new ColorEntry ("LightGray", 211, 211, 211));
        colorList.add (new ColorEntry ("LightGreen", 144, 238, 144));
        colorList.add (new ColorEntry ("LightPink", 255, 182, 193));
        colorList.add (new ColorEntry ("LightSalmon", 255, 160, 122));
        colorList.add (new ColorEntry ("LightSeaGreen", 32, 178, 170));
        colorList.add (new ColorEntry ("LightSkyBlue", 135, 206, 250));
        colorList.add (new ColorEntry ("LightSlateGray", 119, 136, 153));
        colorList.add (new ColorEntry ("LightSteelBlue", 176, 196, 222));
        colorList.add (new ColorEntry ("LightYellow", 255, 255, 224));
        colorList.add (new ColorEntry ("Lime", 0, 255, 0));
        colorList.add (new ColorEntry ("LimeGreen", 50, 205, 50));
        colorList.add (new ColorEntry ("Linen", 250, 240, 230));
        colorList.add (new ColorEntry ("Magenta", 255, 0, 255));
        colorList.add (new ColorEntry ("Maroon", 128, 0, 0));
        colorList.add (new ColorEntry ("MediumAquaMarine", 102, 205, 170));
        colorList.add (new ColorEntry ("MediumBlue", 0, 0, 205));
        colorList.add (new ColorEntry ("MediumOrchid", 186, 85, 211));
        colorList.add (new ColorEntry ("MediumPurple", 147, 112, 219));
        colorList.add (new ColorEntry ("MediumSeaGreen", 60, 179, 113));
        colorList.add (new ColorEntry ("MediumSlateBlue", 123, 104, 238));
        colorList.add (new ColorEntry ("MediumSpringGreen", 0, 250, 154));
        colorList.add (new ColorEntry ("MediumTurquoise", 72, 209, 204));
        colorList.add (new ColorEntry ("MediumVioletRed", 199, 21, 133));
        colorList.add (new ColorEntry ("MidnightBlue", 25, 25, 112));
        colorList.add (new ColorEntry ("MintCream", 245, 255, 250));
        colorList.add (new ColorEntry ("MistyRose", 255, 228, 225));
        colorList.add (new ColorEntry ("Moccasin", 255, 228, 181));
        colorList.add (new ColorEntry ("NavajoWhite", 255, 222, 173));
        colorList.add (new ColorEntry ("Navy", 0, 0, 128));
        colorList.add (new ColorEntry ("OldLace", 253, 245, 230));
        colorList.add (new ColorEntry ("Olive", 128, 128, 0));
        colorList.add (new ColorEntry ("OliveDrab", 107, 142, 35));
        colorList.add (new ColorEntry ("Orange", 255, 165, 0));
        colorList.add (new ColorEntry ("OrangeRed", 255, 69, 0));
        colorList.add (new ColorEntry ("Orchid", 218, 112, 214));
        colorList.add (new ColorEntry ("PaleGoldenRod", 238, 232, 170));
        colorList.add (new ColorEntry ("PaleGreen", 152, 251, 152));
        colorList.add (new ColorEntry ("PaleTurquoise", 175, 238, 238));
        colorList.add (new ColorEntry ("PaleVioletRed", 219, 112, 147));
        colorList.add (new ColorEntry ("PapayaWhip", 255, 239, 213));
        colorList.add (new ColorEntry ("PeachPuff", 255, 218, 185));
        colorList.add (new ColorEntry ("Peru", 205, 133, 63));
        colorList.add (new ColorEntry ("Pink", 255, 192, 203));
        colorList.add (new ColorEntry ("Plum", 221, 160, 221));
        colorList.add (new ColorEntry ("PowderBlue", 176, 224, 230));
        colorList.add (new ColorEntry ("Purple", 128, 0, 128));
        // The primaries appear as Red, Lime and Blue; Green is 0, 128, 0, not full green.
        colorList.add (new ColorEntry ("Red", 255, 0, 0));
        colorList.add (new ColorEntry ("RosyBrown", 188, 143, 143));
        colorList.add (new ColorEntry ("RoyalBlue", 65, 105, 225));
        colorList.add (new ColorEntry ("SaddleBrown", 139, 69, 19));
        colorList.add (new ColorEntry ("Salmon", 250, 128, 114));
        colorList.add (new ColorEntry ("SandyBrown", 244, 164, 96));
        colorList.add (new ColorEntry ("SeaGreen", 46, 139, 87));
        colorList.add (new ColorEntry ("SeaShell", 255, 245, 238));
        colorList.add (new ColorEntry ("Sienna", 160, 82, 45));
        colorList.add (new ColorEntry ("Silver", 192, 192, 192));
        colorList.add (new ColorEntry ("SkyBlue", 135, 206, 235));
        colorList.add (new ColorEntry ("SlateBlue", 106, 90, 205));
        colorList.add (new ColorEntry ("SlateGray", 112, 128, 144));
        colorList.add (new ColorEntry ("Snow", 255, 250, 250));
        colorList.add (new ColorEntry ("SpringGreen", 0, 255, 127));
        colorList.add (new ColorEntry ("SteelBlue", 70, 130, 180));
        colorList.add (new ColorEntry ("Tan", 210, 180, 140));
        colorList.add (new ColorEntry ("Teal", 0, 128, 128));
        colorList.add (new ColorEntry ("Thistle", 216, 191, 216));
        colorList.add (new ColorEntry ("Tomato", 255, 99, 71));
        colorList.add (new ColorEntry ("Turquoise", 64, 224, 208));
        colorList.add (new ColorEntry ("Violet", 238, 130, 238));
        colorList.add (new ColorEntry ("Wheat", 245, 222, 179));
        // White sits between Wheat and WhiteSmoke because entries follow name order, not component
        // values.
        colorList.add (new ColorEntry ("White", 255, 255, 255));
        colorList.add (new ColorEntry ("WhiteSmoke", 245, 245, 245));
        colorList.add (new ColorEntry ("Yellow", 255, 255, 0));
        colorList.add (new ColorEntry ("YellowGreen", 154, 205, 50));
        // The list handed back is the same one built above.
        return (colorList);
        }
/**
 * Declared without static, so each ColorEntry holds a reference to its ColorTable, and code
 * outside the class needs an instance to create one, as in table.new ColorEntry(...).
 */
public class ColorEntry {
    /**
     * Components are public and mutable, and nothing checks that they stay within 0 to 255.
     */
    public int red;
    public int green;
    public int blue;
    /**
     * Names are stored as given, in mixed case with no spaces, e.g. LightGoldenRodYellow.
     */
    public String name;

    /**
     * Parameter order is name, red, green, blue, so callers must pass the name first even though
     * it is assigned last.
     */
    public ColorEntry (String name, int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.name = name;
    }
}
}
