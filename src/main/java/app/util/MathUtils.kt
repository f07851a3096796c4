package app.util

import kotlin.math.roundToInt

object MathUtils {

    /** The index of the bar at chart x value [x]: bars stand at whole x values 0, 1, 2... */
    @JvmStatic
    fun getIndex(x: Float): Int = x.roundToInt()
}
