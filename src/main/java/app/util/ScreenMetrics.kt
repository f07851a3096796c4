/*
 * Pixel conversions and screen sizes read from Resources.getSystem(), so they follow the system
 * display rather than any app or activity configuration.
 */
package app.util

import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt

/**
 * Screen size and dp conversions from the system display metrics, for code that has no context at
 * hand. Java callers get whole pixels.
 */
object ScreenMetrics {
    /**
     * Rounds the float conversion to the nearest pixel, halves going up: 10 dp at density 2.75 is
     * 27.5, giving 28.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = app.util.dpToPx(dp).roundToInt()

    @JvmStatic
    fun width(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun height(): Int = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun screenWidth(): Int = width()

    @JvmStatic
    fun screenHeight(): Int = height()

    /** The side of the box the map fits the country into: the screen's width less 32 dp. */
    @JvmStatic
    fun edgePadding(): Int = width() - dpToPx(32)
}

/**
 * Multiplies dp by the display density; for example, 32 dp at density 2.75 is 88 px.
 */
fun dpToPx(dp: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics)

/**
 * Scales by the density and the system font scale.
 */
fun spToPx(sp: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), Resources.getSystem().displayMetrics)

fun screenWidth(): Int = ScreenMetrics.width()

@JvmName("intToPx")
fun Int.dpToPx(): Int = ScreenMetrics.dpToPx(this)

val Int.dp: Float
    get() = dpToPx(this)

fun roundToPixels(px: Float): Int = px.roundToInt()
