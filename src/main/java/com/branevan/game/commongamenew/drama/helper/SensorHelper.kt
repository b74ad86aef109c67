/*
 * Writes each event, its properties and value as one info line under TAG; null properties print as
 * "null".
 */
package com.branevan.game.commongamenew.drama.helper

import com.branevan.game.base.util.LogUtil
import org.json.JSONObject

/** Stand-in for the analytics service, which is not rebuilt here: it logs each event under its tag. */
object SensorHelper {
    const val TAG = "SensorHelper"

    fun trackApp(event: String, properties: JSONObject?, value: String) {
        LogUtil.logI(TAG, "event=$event properties=$properties value=$value")
    }
}
