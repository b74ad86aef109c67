/*
 * Reads backend-sent style settings from App.prefs and tells from HomeViewModel whether a
 * red-packet model is active.
 */
package com.branevan.game.commongamenew.drama.config

import com.branevan.game.commongamenew.App
import com.branevan.game.commongamenew.drama.data.HomeTabModel
import com.branevan.game.commongamenew.drama.data.WidgetStyleConfig
import com.branevan.game.commongamenew.drama.model.HomeViewModel
import org.json.JSONObject

object AppConfig {

    /**
     * False while homeTabModel is still null.
     */
    val isRedPacketModel: Boolean
        get() = HomeViewModel.homeTabModel == HomeTabModel.ONLY_RED_PACKET_GROUP ||
                HomeViewModel.homeTabModel == HomeTabModel.FIRST_RED_PACKET_GROUP

    /** The style the backend configured for the notification or, when notified is false, the widget; null when none. */
    fun getNotifiedOrWidgetStyle(notified: Boolean): WidgetStyleConfig? {
        // Two keys share one parser: notified picks notified_style_config, otherwise
        // widget_style_config.
        val json = App.prefs.getString(if (notified) "notified_style_config" else "widget_style_config", null)
            ?: return null
        // Malformed text makes JSONObject throw JSONException; a missing field becomes null
        // through the null fallback of optString.
        val config = JSONObject(json)
        return WidgetStyleConfig(
            config.optString("jumpPlaylet", null),
            config.optString("largeSizeStyleOneIcon", null),
            config.optString("largeSizeStyleTwoIcon", null)
        )
    }

    /** Gets the widget style, kept where the backend's answers are, then calls back. */
    fun getWidgetStyle(callback: () -> Unit) {
        // Calls back at once on the caller's thread.
        callback()
    }
}
