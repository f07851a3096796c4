package app.math

import kotlin.math.pow

object MathUtils {

    /**
     * [value] rounded half up to [decimals] places.
     */
    @JvmStatic
    fun round(value: Double, decimals: Int): Double {
        val factor = 10.0.pow(decimals)
        return kotlin.math.round(value * factor) / factor
    }
}

fun Double.round(decimals: Int): Double = MathUtils.round(this, decimals)
