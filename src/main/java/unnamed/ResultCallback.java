/*
 * Callback that receives a StateResult2, a state code paired with a message.
 */
package unnamed;

public interface ResultCallback {

    void onResult(StateResult2 result);
}
