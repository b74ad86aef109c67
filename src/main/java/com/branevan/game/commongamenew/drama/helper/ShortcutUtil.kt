/*
 * Searches the app's pinned shortcuts for the id; answers false when the ShortcutManager service
 * is unavailable.
 */
package com.branevan.game.commongamenew.drama.helper

import android.content.Context
import android.content.pm.ShortcutManager

object ShortcutUtil {

    /** Whether the shortcut of that id is pinned on the launcher. */
    fun isAddShortCut(context: Context, id: String): Boolean =
        context.getSystemService(ShortcutManager::class.java)?.pinnedShortcuts?.any { it.id == id } ?: false
}
