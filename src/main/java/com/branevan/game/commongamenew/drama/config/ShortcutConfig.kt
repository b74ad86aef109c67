/*
 * Fixed id that VivoWidgetHelper requests its pinned shortcut under.
 */
package com.branevan.game.commongamenew.drama.config

object ShortcutConfig {

    /** The id of the app's shortcut. */
    fun shortcutPrimaryKey() = "drama_shortcut"
}
