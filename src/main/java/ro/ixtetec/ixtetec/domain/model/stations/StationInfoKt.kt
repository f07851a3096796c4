/*
 * Maps pollutant ids to Android resource ids for name, icon, description and recommendations.
 * Unmatched ids fall back to R.string.na, or to ic_pm25 for icons. isEmpty treats a null list and
 * an empty list alike.
 */
@file:JvmName("StationInfoKt")

package ro.ixtetec.ixtetec.domain.model.stations

import ro.ixtetec.ixtetec.R

/**
 * True only when both lists are null or empty; one non-empty list makes it false.
 */
fun StationInfo.isEmpty() = values.isNullOrEmpty() && pollutants.isNullOrEmpty()

fun getPollutantFullName(pollutantId: Int) = when (pollutantId) {
    110001 -> R.string.pollutantName110001
    110002 -> R.string.pollutantName110002
    110003 -> R.string.pollutantName110003
    110004 -> R.string.pollutantName110004
    110005 -> R.string.pollutantName110005
    else -> R.string.na
}

/**
 * 110003 has no branch here, so it shares the ic_pm25 fallback with unknown ids.
 */
fun getPollutantIconResId(pollutantId: Int) = when (pollutantId) {
    110001 -> R.drawable.ic_o3
    110002 -> R.drawable.ic_no2
    110004 -> R.drawable.ic_so2
    110005 -> R.drawable.ic_co
    else -> R.drawable.ic_pm25
}

fun getPollutantDescription(pollutantId: Int) = when (pollutantId) {
    110001 -> R.string.pollutantDescription110001
    110002 -> R.string.pollutantDescription110002
    110003 -> R.string.pollutantDescription110003
    110004 -> R.string.pollutantDescription110004
    110005 -> R.string.pollutantDescription110005
    else -> R.string.na
}

fun getPollutantRecommendations(pollutantId: Int) = when (pollutantId) {
    110001 -> R.string.pollutantRecommendations110001
    110002 -> R.string.pollutantRecommendations110002
    110003 -> R.string.pollutantRecommendations110003
    110004 -> R.string.pollutantRecommendations110004
    110005 -> R.string.pollutantRecommendations110005
    else -> R.string.na
}
