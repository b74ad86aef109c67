/*
 * Immutable carrier of one int state, as delivered to ResultCallback2.
 */
package unnamed;

public final class StateResult {

    public final int state;

    public StateResult(int state) {
        this.state = state;
    }
}
