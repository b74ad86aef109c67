/*
 * Reads activity_channel from App.prefs; the !! holds since a missing key yields "0".
 */
package com.branevan.game.business.config

import com.branevan.game.commongamenew.App

object CommonConfig {

    /** The channel the app was installed from, a number as text; "0" when unset. */
    val activityChannel: String
        get() = App.prefs.getString("activity_channel", "0")!!
}
