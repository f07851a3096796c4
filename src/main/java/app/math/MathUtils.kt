/*
 * Decimal rounding for doubles, plus mapping a chart x value to the nearest bar index.
 */
package app.math

import kotlin.math.pow
import kotlin.math.roundToInt

object MathUtils {

    /**
     * [value] rounded half up to [decimals] places.
     */
    @JvmStatic
    fun round(value: Double, decimals: Int): Double {
        val factor = 10.0.pow(decimals)
        // Example: 3.14159 with 2 decimals gives factor 100, round(314.159) = 314.0, result 3.14.
        return kotlin.math.round(value * factor) / factor
    }

    /** The index of the bar at chart x value [x]: bars stand at whole x values 0, 1, 2... */
    @JvmStatic
    fun getIndex(x: Float): Int = x.roundToInt()
}

fun Double.round(decimals: Int): Double = MathUtils.round(this, decimals)
