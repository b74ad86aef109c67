/*
 * Static wrappers over android.os.Trace. Every begin must be matched by an end on the same thread,
 * in nested order.
 */
package unnamed;

import android.os.Trace;

/** Marks sections of work in the system trace. */
public final class TraceSections {

    private TraceSections() {
    }

    public static void begin(String name) {
        Trace.beginSection(name);
    }

    public static void end() {
        Trace.endSection();
    }
}
