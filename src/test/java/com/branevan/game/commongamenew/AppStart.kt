/*
 * A smoke run rather than an assertion test. It drives the real activity and every widget provider
 * in one pass, and it fails only when a widget never renders or something throws. Its findings go
 * to standard output.
 */
package com.branevan.game.commongamenew

import com.branevan.game.commongamenew.activity.MainActivity
import com.branevan.game.commongamenew.drama.helper.WidgetUtils
import com.branevan.game.commongamenew.drama.widget.WidgetProviderUtil
import com.branevan.game.commongamenew.drama.widget.DramaWidgetProvider
import com.branevan.game.commongamenew.drama.widget.DramaWidgetProviderTwo
import com.branevan.game.commongamenew.drama.widget.RedPacketWidgetProvider
import com.branevan.game.commongamenew.drama.widget.RedPacketWidgetProviderTwo
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Starts the app with Robolectric as its host: opens MainActivity, places a widget of each provider,
 * lets Android render it through the provider, and prints what each widget shows.
 * Run it with `mvn -B test -Dtest=AppStart`; the app's state is what it keeps in its SharedPreferences.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        // setup() takes the activity through create, start, resume and visible, so the app's
        // startup work has run before any widget is placed.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("opened ${activity.javaClass.simpleName}")
        val context = RuntimeEnvironment.getApplication()
        // The four fixed providers come first, followed by whatever
        // WidgetProviderUtil.getCommonWidgetStyleClazz returns, so every style is placed once, in
        // that order.
        val providers = listOf(
            DramaWidgetProvider::class.java, DramaWidgetProviderTwo::class.java,
            RedPacketWidgetProvider::class.java, RedPacketWidgetProviderTwo::class.java
        ) + WidgetProviderUtil.getCommonWidgetStyleClazz()
        for (provider in providers) {
            val id = Widgets.place(context, provider)
            // Images may load on another thread, so the loop polls until the manager holds a view
            // for this id. Widgets.await throws after its retries, so a missing view never reaches
            // the print.
            Widgets.await { Widgets.view(context, id) != null }
            // Once await has returned the view exists, and describe flattens it into name=value
            // pairs on one line.
            println("${provider.simpleName}: ${Widgets.describe(Widgets.view(context, id)!!)}")
        }
        // After every provider has run, prints the app's own verdict on whether a widget was
        // placed.
        println("widget placed: ${WidgetUtils.isWidgetSettingSucceed(context)}")
    }
}
