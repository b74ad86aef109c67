/*
 * valueOf goes through the double's decimal text, so 2.345 at two digits gives "2.35", and
 * toPlainString never uses exponent notation.
 */
package com.branevan.game.commongamenew.drama.helper

import java.math.BigDecimal
import java.math.RoundingMode

object MathHelper {

    /** The value rounded half up to that many decimal digits. */
    fun numberFormat(value: Double, digits: Int): String =
        BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).toPlainString()
}
