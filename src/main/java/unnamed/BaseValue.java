/*
 * Stores one int presence code, final and public, set at construction.
 */
package unnamed;

/** The base of a value whose kind tells, by a presence code, how it is present. */
public class BaseValue<T> {

    public final int presence;

    public BaseValue(int presence) {
        this.presence = presence;
    }
}
