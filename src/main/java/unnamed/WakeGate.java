/*
 * Holds one device check, a case-insensitive comparison of Build.MANUFACTURER with vivo, which is
 * false when the manufacturer is null.
 */
package unnamed;

import android.os.Build;

public final class WakeGate {

    private WakeGate() {
    }

    /** Whether the device is made by vivo, whose launcher pins shortcuts in place of widgets. */
    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
