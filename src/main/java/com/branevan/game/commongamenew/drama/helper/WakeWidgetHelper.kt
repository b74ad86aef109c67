/*
 * Only reads the widget_can_enter_app flag from App.prefs.
 */
package com.branevan.game.commongamenew.drama.helper

import com.branevan.game.commongamenew.App

object WakeWidgetHelper {

    /** Whether placing the wake widget may open the app; false when unset. */
    fun setWidgetCanEnterApp() = App.prefs.getBoolean("widget_can_enter_app", false)
}
