/*
 * Reads and writes widget and drama keys in App.prefs, returning a default for any missing key.
 */
package com.branevan.game.commongamenew.data

import com.branevan.game.commongamenew.App
import com.branevan.game.commongamenew.drama.data.DramaRecently

/** What the app keeps of the widgets and of the drama watched last. */
object LocalDataManager {
    /**
     * Key names in App.prefs; renaming one loses what was stored under the old name.
     */
    private const val WIDGET_STYLE = "widget_style"
    private const val WIDGET_PREVIEW_STYLE = "widget_preview_style"
    private const val COMPONENTS_SWITCH = "components_switch"
    private const val NOT_ENOUGH_MONEY = "not_enough_money"
    private const val NEXT_WITHDRAW_MONEY = "next_withdraw_money"
    private const val DRAMA_COVER_IMAGE = "drama_cover_image"
    private const val DRAMA_TITLE = "drama_title"
    private const val DRAMA_TOTAL = "drama_total"

    /** The drama watched last; empty when none. */
    fun getDramaRecently() = DramaRecently(
        App.prefs.getString(DRAMA_COVER_IMAGE, null),
        App.prefs.getString(DRAMA_TITLE, null),
        App.prefs.getInt(DRAMA_TOTAL, 0)
    )

    fun getComponentsSwitch() = App.prefs.getInt(COMPONENTS_SWITCH, 0)

    /**
     * The !! holds because a missing key gives the "" default.
     */
    fun getWidgetStyle() = App.prefs.getString(WIDGET_STYLE, "")!!

    /**
     * apply updates the in-memory values at once and writes to disk later, so a following get sees
     * the new style.
     */
    fun setWidgetStyle(style: String) = App.prefs.edit().putString(WIDGET_STYLE, style).apply()

    fun getWidgetPreviewStyle() = App.prefs.getInt(WIDGET_PREVIEW_STYLE, 0)

    /**
     * WidgetConfig.changeWidgetStyle keeps this index below the provider count by wrapping it.
     */
    fun setWidgetPreviewStyle(index: Int) = App.prefs.edit().putInt(WIDGET_PREVIEW_STYLE, index).apply()

    fun getNotEnoughMoney() = App.prefs.getString(NOT_ENOUGH_MONEY, "")!!

    fun setNotEnoughMoney(money: String) = App.prefs.edit().putString(NOT_ENOUGH_MONEY, money).apply()

    fun getNextWithDrawMoney() = App.prefs.getString(NEXT_WITHDRAW_MONEY, "")!!

    fun setNextWithDrawMoney(money: String) = App.prefs.edit().putString(NEXT_WITHDRAW_MONEY, money).apply()
}
