package app.util

import android.content.res.Resources

/**
 * The device screen's size in pixels.
 */
object ScreenMetrics {

    @JvmStatic
    fun width(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun height(): Int = Resources.getSystem().displayMetrics.heightPixels
}
