/*
 * Tests DeviceInfoCollector.fillParams with real SharedPreferences. Because every key is the same,
 * the one entry left shows which value is written last: a non-empty brand, otherwise the
 * stored-ids object, otherwise the region from AppState.Config.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

/** Every key of DeviceInfoCollector is a hidden string, "" here, so each put lands on the same key. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollectorTest {

    private JSONObject fill(String storedIds) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("prefs", 0);
        SharedPreferences extraPrefs = app.getSharedPreferences("extra", 0);
        // The main prefs get stored under the shared key, and the extra prefs get the stored-ids
        // text, which may be JSON or not.
        prefs.edit().putString("", "stored").commit();
        extraPrefs.edit().putString("", storedIds).commit();
        AppState appState = new AppState(app, new AppState.Config(true, "aid", "release", null, "EU"), prefs, extraPrefs);
        DeviceInfoCollector collector = new DeviceInfoCollector(new SdkContext("sdk"), app, appState);
        JSONObject params = new JSONObject();
        assertTrue(collector.fillParams(params));
        // There is one entry whatever was filled, because every put reuses the same key.
        assertEquals(1, params.length());
        return params;
    }

    @Test
    public void fillsTheDeviceParamsWithTheBrandLastAndTheAndroidIdBeforeIt() throws Exception {
        ShadowBuild.setBrand("acme");
        assertEquals("acme", fill("{\"id\":7,\"\":1}").get(""));

        ShadowBuild.setBrand("");
        JSONObject androidId = fill("{\"id\":7,\"\":1}").getJSONObject("");
        assertEquals(7, androidId.getInt("id"));
        // Of the stored object, only id survives, so the object's own empty-key entry is not
        // carried into the params.
        assertEquals(1, androidId.length());
    }

    @Test
    public void malformedStoredIdsAreLoggedAndTheRestIsFilled() throws Exception {
        ShadowBuild.setBrand("");
        // When the stored ids are not JSON and the brand is empty, the region EU is the value
        // left.
        assertEquals("EU", fill("not json").get(""));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("sdk");
        // Two lines are logged under the SdkContext tag, and the second is an ERROR that carries a
        // JSONException.
        assertEquals(2, logs.size());
        assertEquals(Log.ERROR, logs.get(1).type);
        assertTrue(logs.get(1).throwable instanceof org.json.JSONException);
    }
}
