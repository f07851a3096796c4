/*
 * Maps an air-quality index number to what the UI needs to show it: a label, optional title and
 * detail strings, an icon, a short level text and a colour. Callers turn a raw index into an entry
 * with fromIndex, then read the resource fields or call levelText and getColor.
 */
package app.airquality

import android.graphics.Color
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ro.ixtetec.ixtetec.R

enum class AirQualityLevel(
    @JvmField
    val aqiIndex: Int,
    @JvmField
    @param:StringRes val labelResId: Int,
    @JvmField
    @param:StringRes val titleResId: Int?,
    @JvmField
    @param:StringRes val detailResId: Int?,
    @JvmField
    @param:DrawableRes val iconResId: Int
) {

    Good(1, R.string.index_1_label, R.string.index_description_1__1, R.string.index_details_1, R.drawable.ic_factor_good_image),
    Acceptable(2, R.string.index_2_label, R.string.index_description_2__1, R.string.index_details_2, R.drawable.ic_factor_acceptable_image),
    Moderate(3, R.string.index_3_label, R.string.index_description_3__1, R.string.index_details_3, R.drawable.ic_factor_moderate_image),
    UnhealthyLow(4, R.string.index_4_label, R.string.index_description_4__1, R.string.index_details_4, R.drawable.ic_factor_poor_image),
    UnhealthyMedium(5, R.string.index_5_label, R.string.index_description_5__1, R.string.index_details_5, R.drawable.ic_factor_unhealthy_image),
    Hazardous(6, R.string.index_6_label, R.string.index_description_6__1, R.string.index_details_6, R.drawable.ic_factor_very_unhealthy_image),
    /**
     * NoData holds -1 and is also the fallback for unknown indices, so its null title and detail
     * must be handled by callers.
     */
    NoData(-1, R.string.index_no_data_label, null, null, R.drawable.ic_factor_no_data_image),
    /**
     * Index 8 lies outside 0..6, so levelText gives "-", while getColor still gives it its own
     * colour.
     */
    MissingData(8, R.string.index_with_missing_data_label, null, null, R.drawable.ic_factor_with_missing_data_image);

    /**
     * Moderate gives "3"; NoData (-1) and MissingData (8) both give "-".
     */
    fun levelText(): String =
        if (aqiIndex in 0..6) aqiIndex.toString() else "-"

    /**
     * Colours are parsed from ARGB hex strings on each call; any index without its own case, such
     * as NoData's -1, falls to the grey default.
     */
    fun getColor(): Int =
        when (aqiIndex) {
            1 -> Color.parseColor("#F250F0E6")
            2 -> Color.parseColor("#F250CCAA")
            3 -> Color.parseColor("#F2F0E641")
            4 -> Color.parseColor("#F2FF5050")
            5 -> Color.parseColor("#F2960032")
            6 -> Color.parseColor("#F26F2181")
            8 -> Color.parseColor("#F23390F4")
            else -> Color.parseColor("#F2999999")
        }

    companion object {
        /**
         * A linear search over entries; an index no entry holds, such as 0 or 7, returns NoData,
         * as does -1.
         */
        fun fromIndex(index: Int): AirQualityLevel =
            entries.firstOrNull { it.aqiIndex == index } ?: NoData
    }
}
