/*
 * Asks the launcher to pin a shortcut that opens MainActivity, with the app name as label and the
 * id from ShortcutConfig.
 */
package com.branevan.game.commongamenew.drama.helper

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.os.Build
import com.branevan.game.commongamenew.R
import com.branevan.game.commongamenew.activity.MainActivity
import com.branevan.game.commongamenew.drama.config.ShortcutConfig

object VivoWidgetHelper {

    /** vivo's launcher takes a pinned shortcut to the app in place of a widget; tells whether it was asked for. */
    fun addWidget(context: Context, appWidgetManager: AppWidgetManager, wake: Boolean): Boolean {
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)
        // Pin requests need Android O and a launcher that supports them; otherwise nothing is
        // asked and false is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || shortcutManager == null || !shortcutManager.isRequestPinShortcutSupported) return false
        val intent = Intent(context, MainActivity::class.java).setAction(Intent.ACTION_VIEW)
        val shortcut = ShortcutInfo.Builder(context, ShortcutConfig.shortcutPrimaryKey())
            .setShortLabel(context.getString(R.string.app_name))
            .setIntent(intent)
            .build()
        // True only means the request was sent; the user still confirms it, and a null callback
        // means no result comes back.
        return shortcutManager.requestPinShortcut(shortcut, null)
    }
}
