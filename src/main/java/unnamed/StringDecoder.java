/*
 * Identity function over strings: decode returns its argument unchanged, null included, so callers
 * may pass constants through it.
 */
package unnamed;

/** Holds the place of the hidden strings' decoder: each string is returned as it is. */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String value) {
        return value;
    }
}
