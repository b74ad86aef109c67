/*
 * Tests WidgetUtils and the widget providers end to end under Robolectric. Each test writes the
 * app's SharedPreferences through put, places a widget with Widgets, and asserts on the rendered
 * views through text and bitmap. The tests cover drama, red packet, withdraw and preset styles,
 * pinning requests, the vivo shortcut path, observers, preview cycling and withdraw lookups.
 * Before every test, freshState clears HomeViewModel.homeTabModel and calls widgetExitSetEvent,
 * because one test sets that model and it would otherwise carry over.
 */
package com.branevan.game.commongamenew

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import com.branevan.game.base.observer.GameObserverManager
import com.branevan.game.commongamenew.activity.MainActivity
import com.branevan.game.commongamenew.data.LocalDataManager
import com.branevan.game.commongamenew.drama.config.ShortcutConfig
import com.branevan.game.commongamenew.drama.data.HomeTabModel
import com.branevan.game.commongamenew.drama.helper.SensorHelper
import com.branevan.game.commongamenew.drama.helper.WidgetUtils
import com.branevan.game.commongamenew.drama.model.HomeViewModel
import com.branevan.game.commongamenew.drama.widget.CommonLargeWidgetProvider
import com.branevan.game.commongamenew.drama.widget.CommonMiniWidgetProvider
import com.branevan.game.commongamenew.drama.widget.CommonStyleTwoWidgetProvider
import com.branevan.game.commongamenew.drama.widget.DramaWidgetProvider
import com.branevan.game.commongamenew.drama.widget.DramaWidgetProviderTwo
import com.branevan.game.commongamenew.drama.widget.RedPacketWidgetProvider
import com.branevan.game.commongamenew.drama.widget.RedPacketWidgetProviderTwo
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog

/** The app's state is put where the app keeps it: the keys README names. */
@RunWith(RobolectricTestRunner::class)
class WidgetUtilsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so each use asks AppWidgetManager for the manager of
     * the current context.
     */
    private val manager get() = AppWidgetManager.getInstance(context)

    @Before
    fun freshState() {
        HomeViewModel.homeTabModel = null
        WidgetUtils.widgetExitSetEvent(context)
    }

    /**
     * The apply here is Kotlin's scope function, not Editor.apply. The writing is done by commit
     * at the end, which is synchronous, so a widget placed right after reads the new values. Ints
     * and Booleans keep their type, and anything else, such as a JSON text or a file path, is
     * stored as its toString.
     */
    private fun put(vararg values: Pair<String, Any>) = App.prefs.edit().apply {
        for ((key, value) in values) when (value) {
            is Int -> putInt(key, value)
            is Boolean -> putBoolean(key, value)
            else -> putString(key, value.toString())
        }
    }.commit()

    /**
     * Fails the test through !! when the widget has no view yet or lacks the id, rather than
     * returning an empty string.
     */
    private fun text(widget: Int, view: Int) = Widgets.view(context, widget)!!.findViewById<TextView>(view)!!.text.toString()

    /**
     * Returns null instead of failing when the view, the image or a bitmap drawable is missing,
     * which lets the await loops poll it.
     */
    private fun bitmap(widget: Int, view: Int) =
        (Widgets.view(context, widget)?.findViewById<ImageView>(view)?.drawable as? BitmapDrawable)?.bitmap

    /**
     * Writes a 4×4 PNG of one colour into the temporary folder and returns its path, so the widget
     * code loads a real image file. TYPE_INT_RGB has no alpha channel, so the image is opaque.
     */
    private fun png(name: String, rgb: Int) = File(tmp.root, name).also {
        val image = BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 4) for (y in 0 until 4) image.setRGB(x, y, rgb)
        ImageIO.write(image, "png", it)
    }.path

    /**
     * Counts the log lines under SensorHelper.TAG. Tests compare the counts before and after an
     * action, because earlier work may already have logged.
     */
    private fun sensorEvents() = ShadowLog.getLogsForTag(SensorHelper.TAG).size

    @Test
    fun dramaStyleShowsTheLastDramaOnceItsCoverLoads() {
        // Switch 1 with a recent drama stored, whose cover is the path of a red PNG.
        put("components_switch" to 1, "drama_title" to "Drama", "drama_total" to 40,
            "drama_cover_image" to png("cover.png", 0xFF0000))
        val widget = Widgets.place(context, DramaWidgetProvider::class.java)
        // The cover is loaded off the main thread, so the test polls until a bitmap appears before
        // reading any field.
        Widgets.await { bitmap(widget, R.id.img) != null }

        // The file is 4 pixels wide, so a width of 57 shows the cover was resized before display.
        assertEquals(57, bitmap(widget, R.id.img)!!.width)
        assertEquals("Drama", text(widget, R.id.title))
        // The content reads 20 although drama_total is 40, so the widget derives this text rather
        // than copying the preference.
        assertEquals("20", text(widget, R.id.content))
        // The click fires the intent set on the remote view, and Robolectric records the activity
        // start instead of performing it.
        Widgets.view(context, widget)!!.findViewById<android.view.View>(R.id.continue_look_drama)!!.performClick()
        val opened = shadowOf(context).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        // The extra under the empty key must be a DramaRecently with the stored title. A missing
        // or differently typed extra turns into null through as? and fails the check.
        assertEquals("Drama", (opened.getSerializableExtra("") as? com.branevan.game.commongamenew.drama.data.DramaRecently)?.title)
    }

    @Test
    fun defaultStylesFollowTheComponentsSwitchAndTheModel() {
        // Switch 1 alone, with no drama stored.
        put("components_switch" to 1)
        // Under this switch DramaWidgetProviderTwo renders a layout that has btn_text.
        assertNotNull(Widgets.view(context, Widgets.place(context, DramaWidgetProviderTwo::class.java))!!.findViewById(R.id.btn_text))
        // With no drama stored, the content is empty and no image is set.
        val noDrama = Widgets.place(context, DramaWidgetProvider::class.java)
        assertEquals("", text(noDrama, R.id.content))
        assertNull(bitmap(noDrama, R.id.img))

        // With FIRST_RED_PACKET_GROUP set and no red_packet_money stored, the amount reads 0.00.
        HomeViewModel.homeTabModel = HomeTabModel.FIRST_RED_PACKET_GROUP
        assertEquals("0.00", text(Widgets.place(context, RedPacketWidgetProvider::class.java), R.id.tv_money))
        // After 18.88 is stored, a newly placed widget shows it exactly as stored.
        put("red_packet_money" to "18.88")
        assertEquals("18.88", text(Widgets.place(context, RedPacketWidgetProvider::class.java), R.id.tv_money))
        // Under switch 1 RedPacketWidgetProviderTwo uses a layout with iv_open, and switch 2 gives
        // it one with tv_money, so the switch picks the layout and not only the content.
        val two = Widgets.place(context, RedPacketWidgetProviderTwo::class.java)
        assertNotNull(Widgets.view(context, two)!!.findViewById(R.id.iv_open))
        put("components_switch" to 2)
        assertNotNull(Widgets.view(context, Widgets.place(context, RedPacketWidgetProviderTwo::class.java))!!.findViewById(R.id.tv_money))
    }

    @Test
    fun onlineEarningShowsEachWithdrawStateWhenWidgetsAreUpdated() {
        // Two withdraw entries, the first in state 1 and the second in state 0. The title reads
        // 0.3 in every row, the amount of the state-0 entry, which matches the pick checked in
        // widgetClicksAndNextWithdrawalAreTold.
        put("withdraw_list" to """[{"point":1,"amount":"9","type":1,"level":0,"state":1},
            {"point":1000,"amount":"0.3","type":1,"level":5,"state":0}]""", "exchange_rate" to 100, "level" to 2)
        val widget = Widgets.place(context, DramaWidgetProvider::class.java)
        // Each row is put on top of the rows before it and nothing is removed, so order matters.
        // Row three still has money_remain 2000, and row four still has new_user_withdraw false.
        val states = listOf(
            "6.00" to listOf("money_remain" to 400),
            "" to listOf("money_remain" to 2000, "new_user_withdraw" to true),
            "3" to listOf("new_user_withdraw" to false),
            "" to listOf("level" to 5)
        )
        for ((content, values) in states) {
            put(*values.toTypedArray())
            // updateWidget re-renders the widget already placed, so the same id is read after each
            // change without placing it again.
            WidgetUtils.updateWidget(context)
            assertEquals(content, text(widget, R.id.content))
            assertEquals("0.3", text(widget, R.id.title))
        }
        // After all four rows, getNotEnoughMoney returns 6.00, the value row one showed.
        assertEquals("6.00", LocalDataManager.getNotEnoughMoney())
        // A list whose only entry has type 3 leaves the content empty once the widget is updated.
        put("withdraw_list" to """[{"point":1,"amount":"1","type":3,"level":9,"state":0}]""")
        WidgetUtils.updateWidget(context)
        assertEquals("", text(widget, R.id.content))
    }

    @Test
    fun presetStylesShowTheirPreviewAndBackendStylesTheirPicture() {
        // Preset styles need no stored state. The mini style shows its preview drawable.
        val mini = Widgets.place(context, CommonMiniWidgetProvider::class.java)
        val preview = Widgets.view(context, mini)!!.findViewById<ImageView>(R.id.iv_img)!!.drawable
        // createdFromResId identifies the exact drawable resource, not merely the presence of an
        // image.
        assertEquals(R.drawable.widget_preview_mini, shadowOf(preview).createdFromResId)
        assertNotNull(Widgets.view(context, Widgets.place(context, CommonLargeWidgetProvider::class.java))!!.findViewById(R.id.iv_img))
        assertNotNull(Widgets.view(context, Widgets.place(context, CommonStyleTwoWidgetProvider::class.java))!!.findViewById(R.id.btn_text))

        // With widget_style_config set, DramaWidgetProvider shows a picture from the config: the
        // red file under switch 1 and the blue one under switch 2.
        put("components_switch" to 1, "widget_style_config" to """{"jumpPlaylet":"p","largeSizeStyleOneIcon":"${png("one.png", 0xFF0000)}",
            "largeSizeStyleTwoIcon":"${png("two.png", 0x0000FF)}"}""")
        val configured = Widgets.place(context, DramaWidgetProvider::class.java)
        Widgets.await { bitmap(configured, R.id.iv_img) != null }
        // 0xFF0000 was written as opaque RGB and reads back with full alpha as 0xFFFF0000. toInt
        // keeps the bit pattern of the Long literal.
        assertEquals(0xFFFF0000.toInt(), bitmap(configured, R.id.iv_img)!!.getPixel(0, 0))
        put("components_switch" to 2)
        // A new widget is placed instead of updating the old one, so this render starts with no
        // image and await cannot pass on the earlier red bitmap.
        val switched = Widgets.place(context, DramaWidgetProvider::class.java)
        Widgets.await { bitmap(switched, R.id.iv_img) != null }
        assertEquals(0xFF0000FF.toInt(), bitmap(switched, R.id.iv_img)!!.getPixel(0, 0))
    }

    @Test
    fun addWidget2DesktopAsksToPinThePlacedProvider() {
        // A null context returns false before anything else is checked.
        assertFalse(WidgetUtils.addWidget2Desktop(null))
        // With channel 199, both a plain request and a wake request return false while the shadow
        // manager reports no pin support.
        put("activity_channel" to "199")
        assertFalse(WidgetUtils.addWidget2Desktop(context))
        assertFalse(WidgetUtils.addWidget2Desktop(context, wake = true))
        // Support is switched on, and isWidgetSettingSucceed is still false, so the success seen
        // next comes from the wake request itself.
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        assertFalse(WidgetUtils.isWidgetSettingSucceed(context))
        assertTrue(WidgetUtils.addWidget2Desktop(context, wake = true))
        // After the wake request, the style is reported as being set.
        assertTrue(WidgetUtils.currentWidgetStyleIsSetting(context, true))

        // Channel 200 with an exit request also succeeds.
        put("activity_channel" to "200")
        // The count is taken before the exit request, so that request and the two
        // widgetExitSetEvent calls together must add exactly two SensorHelper lines.
        val events = sensorEvents()
        assertTrue(WidgetUtils.addWidget2Desktop(context, exit = true))
        assertEquals(2, manager.getAppWidgetIds(ComponentName(context, DramaWidgetProvider::class.java)).size) // the wake one too
        WidgetUtils.widgetExitSetEvent(context)
        WidgetUtils.widgetExitSetEvent(context)
        assertEquals(events + 2, sensorEvents())
    }

    @Test
    fun onVivoAPinnedShortcutStandsForTheWidget() {
        // ShadowBuild values are reset by Robolectric after each test, so only this test runs as
        // vivo.
        ShadowBuild.setManufacturer("vivo")
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        // Here the wake request alone turns isWidgetSettingSucceed true, with a pinned shortcut
        // whose id is ShortcutConfig.shortcutPrimaryKey.
        assertFalse(WidgetUtils.isWidgetSettingSucceed(context))
        assertTrue(WidgetUtils.addWidget2Desktop(context, wake = true))
        assertTrue(WidgetUtils.isWidgetSettingSucceed(context))
        assertEquals(ShortcutConfig.shortcutPrimaryKey(), context.getSystemService(android.content.pm.ShortcutManager::class.java)!!.pinnedShortcuts[0].id)
    }

    @Test
    fun widgetSettingIsToldToObservers() {
        var told = 0
        // Registers a counter for the widget type. One postWidgetSetResult must reach it exactly
        // once.
        GameObserverManager.addObserver(GameObserverManager.getWidgetType()) { told++ }
        WidgetUtils.postWidgetSetResult()
        assertEquals(1, told)
    }

    @Test
    fun previewStyleCyclesThroughEveryWakeProvider() {
        // Each step records the current class before advancing. Five steps therefore show the four
        // styles and the return to the first.
        val seen = (0..4).map { WidgetUtils.getCurrentWidgetStyleClazz().also { WidgetUtils.changeWidgetPreviewStyle() } }
        assertEquals(listOf(DramaWidgetProvider::class.java, CommonStyleTwoWidgetProvider::class.java,
            CommonMiniWidgetProvider::class.java, CommonLargeWidgetProvider::class.java, DramaWidgetProvider::class.java), seen)
        // After the fifth advance the cycle stands on CommonStyleTwoWidgetProvider, the same class
        // getWidgetProvider(true) returns.
        assertEquals(CommonStyleTwoWidgetProvider::class.java, WidgetUtils.getWidgetProvider(true))
    }

    @Test
    fun widgetClicksAndNextWithdrawalAreTold() {
        // An intent counts as a widget click when it has true under the empty key. A null intent
        // does not count.
        assertTrue(WidgetUtils.isSrtByCliWidget(Intent().putExtra("", true)))
        assertFalse(WidgetUtils.isSrtByCliWidget(null))
        // With no withdraw_list stored, there is no next item.
        assertNull(WidgetUtils.getNextWithDrawItem())
        // The state-1 entry comes first and is passed over in favour of the state-0 entry.
        put("withdraw_list" to """[{"point":1,"amount":"1","type":1,"level":0,"state":1},
            {"point":2,"amount":"2","type":1,"level":0,"state":0}]""")
        assertEquals("2", WidgetUtils.getNextWithDrawItem()!!.amount)
    }
}
