/*
 * Exposes one constant, MESSAGE, set once from StringDecoder.decode when the interface
 * initializes.
 */
package unnamed;

public interface MessageConstants {

    String MESSAGE = StringDecoder.decode("");
}
