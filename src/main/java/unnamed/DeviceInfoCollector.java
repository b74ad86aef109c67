/*
 * Fills a JSON parameter object with app and device details as a Collector: two fixed numbers, one
 * fixed decoded string, the bundle id, a 0/1 config flag, values from config and two preference
 * stores, and the brand. Optional values go through JsonUtil.putOpt. Language and region fall back
 * from config to stored preferences when empty. Two stored JSON strings are parsed into nested
 * objects, and a parse failure is logged and skipped rather than thrown. fillParams returns true
 * whenever it completes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoCollector extends Collector {

    public final SdkContext sdkContext;
    public final AppState appState;

    public DeviceInfoCollector(SdkContext sdkContext, Context context, AppState appState) {
        super(false, false);
        this.sdkContext = sdkContext;
        this.appState = appState;
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean fillParams(JSONObject params) throws JSONException {
        params.put(StringDecoder.decode(""), 6150390);
        params.put(StringDecoder.decode(""), 16149989);
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        String bundleId = appState.getBundleId();
        params.put(StringDecoder.decode(""), bundleId);
        // The boolean config flag is sent as 1 when getNotRequestSender() is true and 0 otherwise.
        int sub = appState.config.getNotRequestSender() ? 1 : 0;
        params.put(StringDecoder.decode(""), sub);
        String aid = appState.config.getAid();
        JsonUtil.putOpt(params, StringDecoder.decode(""), aid);
        String buildTag = appState.config.getReleaseBuild();
        JsonUtil.putOpt(params, StringDecoder.decode(""), buildTag);
        String realDeviceVersion = appState.prefs.getString(StringDecoder.decode(""), null);
        JsonUtil.putOpt(params, StringDecoder.decode(""), realDeviceVersion);
        String fakeId = appState.extraPrefs.getString(StringDecoder.decode(""), "");
        JsonUtil.putOpt(params, StringDecoder.decode(""), fakeId);
        String language = appState.config.getLanguage();
        // The config value wins; the stored preference is read only when the config language is
        // null or empty, since TextUtils.isEmpty covers both.
        if (TextUtils.isEmpty(language)) {
            language = appState.prefs.getString(StringDecoder.decode(""), null);
        }
        JsonUtil.putOpt(params, StringDecoder.decode(""), language);
        String region = appState.config.getRegion();
        // Same fallback as language: the preference is consulted only when the config region is
        // null or empty.
        if (TextUtils.isEmpty(region)) {
            region = appState.prefs.getString(StringDecoder.decode(""), null);
        }
        JsonUtil.putOpt(params, StringDecoder.decode(""), region);
        String pseudoIds = appState.extraPrefs.getString(StringDecoder.decode(""), null);
        // The stored string is parsed into a nested JSONObject. Malformed JSON is caught as
        // Throwable and logged, the key is left out, and the rest of the fill continues.
        if (!TextUtils.isEmpty(pseudoIds)) {
            String key = StringDecoder.decode("");
            try {
                params.put(key, new JSONObject(pseudoIds));
            } catch (Throwable e) {
                sdkContext.logger.error(StringDecoder.decode(""), e);
            }
        }

        String androidIdJson = appState.extraPrefs.getString(StringDecoder.decode(""), null);
        // A null or empty string skips this block. Otherwise the stored JSON is parsed, one field
        // is removed from it, and the rest is nested under its own key; parse errors are logged,
        // not thrown.
        if (androidIdJson != null && androidIdJson.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(androidIdJson);
                jsonObject.remove(StringDecoder.decode(""));
                params.put(StringDecoder.decode(""), jsonObject);
            } catch (Throwable e) {
                sdkContext.logger.error(StringDecoder.decode(""), e);
            }
        }
        String brand = appState.getBrand();
        // The brand is added only when it is non-empty.
        if (!TextUtils.isEmpty(brand)) {
            JsonUtil.putOpt(params, StringDecoder.decode(""), brand);
        }
        return true;
    }
}
