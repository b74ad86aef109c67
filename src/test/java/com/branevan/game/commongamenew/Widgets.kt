/*
 * Acts as a launcher for tests. place registers a provider with Robolectric's AppWidgetManager
 * shadow, binds a new id, delivers the update broadcast to a fresh provider instance and runs the
 * main looper. view then reads back whatever remote views the provider pushed, await polls for
 * work done on other threads, and describe flattens a view tree for printing. nextId is shared by
 * every caller and only grows, so ids never repeat within a run.
 */
package com.branevan.game.commongamenew

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/** Places widgets as a launcher does and lets Android update them through their providers. */
object Widgets {
    private var nextId = 1

    fun place(context: Context, provider: Class<*>): Int {
        val manager = AppWidgetManager.getInstance(context)
        val component = ComponentName(context, provider)
        // Installs the provider info, so the manager knows the component before an id is bound to
        // it.
        shadowOf(manager).addInstalledProvider(AppWidgetProviderInfo().apply { this.provider = component })
        // Post-increment means the first widget gets id 1.
        val id = nextId++
        shadowOf(manager).bindAppWidgetId(id, component)
        (provider.getDeclaredConstructor().newInstance() as AppWidgetProvider).onReceive(
            context, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id))
        )
        // Runs the work posted to the main looper, so anything the provider posted from onReceive
        // is done before the id is returned. Work on other threads is not, which is why await
        // exists.
        shadowOf(Looper.getMainLooper()).idle()
        return id
    }

    /** What the widget shows, once it was rendered. */
    fun view(context: Context, id: Int): View? = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id)

    /** Idles the main looper until the check holds, as images load on their own thread. */
    fun await(check: () -> Boolean) {
        // 500 tries, 10 ms apart, limit the wait to about five seconds plus the time the checks
        // take.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("the widget was not rendered")
    }

    /** Each view with an id: its name and text, or the size of its picture. */
    fun describe(view: View): String = buildString {
        // A view without an id prints nothing itself, but its children are still visited.
        if (view.id != View.NO_ID) {
            // getResourceEntryName gives the bare name, such as title, without package or type.
            append(view.resources.getResourceEntryName(view.id)).append('=')
            when (view) {
                is TextView -> append('"').append(view.text).append("\" ")
                is ImageView -> append(view.drawable?.let { "${it.intrinsicWidth}x${it.intrinsicHeight}" } ?: "none").append(' ')
                else -> append("clickable=${view.hasOnClickListeners()} ")
            }
        }
        // Children are visited depth first in layout order, and each entry ends with a space. For
        // example, a group holding title "Drama" and an empty img gives title="Drama" img=none.
        if (view is ViewGroup) for (i in 0 until view.childCount) append(describe(view.getChildAt(i)))
    }
}
