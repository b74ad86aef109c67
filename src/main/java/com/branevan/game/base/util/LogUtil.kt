/*
 * Passes info messages with their tag straight to Android's Log.i.
 */
package com.branevan.game.base.util

import android.util.Log

object LogUtil {

    fun logI(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
