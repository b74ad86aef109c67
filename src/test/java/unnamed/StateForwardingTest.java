/*
 * StateChangeRelay and StateForwarder, used through StateListener, each pass every state they
 * receive to their callback as a result object.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StateForwardingTest {

    @Test
    public void relayAndForwarderHandEachNewStateToTheirCallback() {
        List<StateResult2> relayed = new ArrayList<>();
        List<StateResult> forwarded = new ArrayList<>();
        StateListener relay = new StateChangeRelay(null, relayed::add);
        StateListener forwarder = new StateForwarder(null, forwarded::add);

        // Two calls must produce two results in order.
        relay.onStateChanged(3);
        relay.onStateChanged(7);
        forwarder.onStateChanged(5);

        assertEquals(2, relayed.size());
        assertEquals(7, relayed.get(1).state);
        // The relay fills the message with an empty string.
        assertEquals("", relayed.get(1).message);
        assertEquals(5, forwarded.get(0).state);
    }
}
