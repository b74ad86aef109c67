/*
 * Shared onUpdate for every widget provider class; the subclasses add nothing.
 */
package com.branevan.game.commongamenew.drama.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import com.branevan.game.commongamenew.drama.helper.WidgetUtils

/** The app's widget providers: each renders its widgets by the style that WidgetUtils picks. */
abstract class BaseWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // The system may pass several ids of this provider at once; each is handed to
            // WidgetUtils separately.
            WidgetUtils.updateWidgetAndGetStyle(context, appWidgetManager, appWidgetId)
        }
    }
}
