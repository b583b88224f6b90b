package g.b.a;

/**
 * Stand-in for the string table an obfuscator put in the shipped app, whose texts are not
 * available: each key gives the text of the setting named "g.b.a." followed by the key (a system
 * property, e.g. -Dg.b.a.-123=text for key -123L), or null when it is not set.
 */
public final class a_2 {

    private a_2() {
    }

    public static String a(long key) {
        return System.getProperty("g.b.a." + key);
    }
}
