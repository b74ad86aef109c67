/*
 * Reads account values from App.prefs, each with a default when its key is missing.
 */
package com.branevan.game.commongamenew.drama.config

import com.branevan.game.commongamenew.App
import com.branevan.game.commongamenew.drama.data.WithdrawItem
import org.json.JSONArray

/** The user's account as the backend sent it. */
object UserConfig {

    fun getMoneyRemain() = App.prefs.getInt("money_remain", 0)

    /** Points to one unit of money. */
    fun getExchangeRate() = App.prefs.getInt("exchange_rate", 1)

    fun getLevel() = App.prefs.getInt("level", 0)

    /**
     * Money stays text, "0.00" when unset, so its decimals are kept as stored.
     */
    fun getRedPacketMoney() = App.prefs.getString("red_packet_money", "0.00")!!

    fun getNewUserWithdraw() = App.prefs.getBoolean("new_user_withdraw", false)

    fun getWithdrawList(): List<WithdrawItem> {
        // Unset gives "[]" and so an empty list.
        val list = JSONArray(App.prefs.getString("withdraw_list", "[]"))
        return (0 until list.length()).map {
            val item = list.getJSONObject(it)
            // getInt and getString throw JSONException when an item lacks any of the five keys.
            WithdrawItem(
                item.getInt("point"), item.getString("amount"), item.getInt("type"),
                item.getInt("level"), item.getInt("state")
            )
        }
    }
}
