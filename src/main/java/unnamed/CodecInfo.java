/*
 * Carries only a codec name, final and set at construction.
 */
package unnamed;

/** The codec that a {@link CodecAdapter.Configuration} names. */
public final class CodecInfo {

    public final String name;

    public CodecInfo(String name) {
        this.name = name;
    }
}
