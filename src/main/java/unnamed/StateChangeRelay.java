/*
 * Forwards each state change to a ResultCallback as a StateResult2 carrying the new state and an
 * empty string; both collaborators are public final fields set once by the constructor.
 */
package unnamed;

public final class StateChangeRelay implements StateListener {

    public final StateController controller;
    public final ResultCallback callback;

    public StateChangeRelay(StateController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onStateChanged(int newState) {
        // 将状态变化通过回调转发。
        callback.onResult(new StateResult2(newState, ""));
    }
}
