/*
 * Holds, fixed at construction, a Context, a Config of five values and two SharedPreferences; the
 * Context serves only the package name, and the brand comes from Build.BRAND rather than from the
 * Context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/** What the SDK knows of the app that uses it. */
public class AppState {

    public final Config config;
    public final SharedPreferences prefs;
    public final SharedPreferences extraPrefs;
    /**
     * Kept private; outside code gets only its package name through getBundleId.
     */
    private final Context context;

    public AppState(Context context, Config config, SharedPreferences prefs, SharedPreferences extraPrefs) {
        this.context = context;
        this.config = config;
        this.prefs = prefs;
        this.extraPrefs = extraPrefs;
    }

    public String getBundleId() {
        return context.getPackageName();
    }

    public String getBrand() {
        // The device brand as the system build reports it, the same for every instance.
        return Build.BRAND;
    }

    /** The values the app configures the SDK with. */
    public static class Config {

        /**
         * All five values are final, set once by the constructor and only read through getters.
         */
        private final boolean notRequestSender;
        private final String aid;
        private final String releaseBuild;
        private final String language;
        private final String region;

        public Config(boolean notRequestSender, String aid, String releaseBuild, String language, String region) {
            this.notRequestSender = notRequestSender;
            this.aid = aid;
            this.releaseBuild = releaseBuild;
            this.language = language;
            this.region = region;
        }

        public boolean getNotRequestSender() {
            return notRequestSender;
        }

        public String getAid() {
            return aid;
        }

        public String getReleaseBuild() {
            return releaseBuild;
        }

        public String getLanguage() {
            return language;
        }

        public String getRegion() {
            return region;
        }
    }
}
