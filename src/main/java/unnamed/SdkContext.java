/*
 * Gives the SDK's parts one shared Logger, which writes error lines and their throwables to the
 * Android log under the tag passed in.
 */
package unnamed;

import android.util.Log;

/** What the SDK's parts share: its logger. */
public class SdkContext {

    public final Logger logger;

    public SdkContext(String tag) {
        logger = new Logger(tag);
    }

    public static class Logger {

        private final String tag;

        public Logger(String tag) {
            this.tag = tag;
        }

        public void error(String message, Throwable throwable) {
            Log.e(tag, message, throwable);
        }
    }
}
