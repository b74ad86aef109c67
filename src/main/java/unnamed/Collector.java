/*
 * Subclasses name themselves and add their fields to a shared JSONObject, which may throw
 * JSONException; required and async are public flags fixed at construction.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Collects one group of a report's parameters. */
public abstract class Collector {

    public final boolean required;
    public final boolean async;

    protected Collector(boolean required, boolean async) {
        this.required = required;
        this.async = async;
    }

    public abstract String getName();

    /** Puts this collector's parameters into params; tells whether it put any. */
    public abstract boolean fillParams(JSONObject params) throws JSONException;
}
