/*
 * Immutable pair of an int state and a message, delivered through ResultCallback.
 */
package unnamed;

public final class StateResult2 {

    public final int state;
    public final String message;

    public StateResult2(int state, String message) {
        this.state = state;
        this.message = message;
    }
}
