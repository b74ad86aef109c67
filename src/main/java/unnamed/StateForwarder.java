/*
 * Relays each state change to the callback by wrapping the new state int in a fresh StateResult.
 */
package unnamed;

public final class StateForwarder implements StateListener {
    public final StateController stateSource;
    public final ResultCallback2 callback;

    public StateForwarder(StateController stateSource, ResultCallback2 callback) {
        this.stateSource = stateSource;
        this.callback = callback;
    }

    @Override
    public final void onStateChanged(int newState) {
        callback.onResult(new StateResult(newState));
    }
}
