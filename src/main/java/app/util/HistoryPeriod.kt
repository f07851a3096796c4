/*
 * Gives the bounds, in epoch milliseconds, of the history pages' time windows: each starts a fixed
 * span back from now and ends now.
 */
package app.util

import java.time.ZonedDateTime

/**
 * Start, in epoch milliseconds, of the history period that page [position] shows: the last 24
 * hours, week, month or year.
 */
fun startPeriodOf(position: Int): Long {
    val now = ZonedDateTime.now()
    // Any position other than 0, 1 or 2 gives a year, negative values too. Month steps clamp to
    // the month's length, so 31 March goes back to the last day of February.
    val start = when (position) {
        0 -> now.minusDays(1)
        1 -> now.minusWeeks(1)
        2 -> now.minusMonths(1)
        else -> now.minusYears(1)
    }
    return start.toInstant().toEpochMilli()
}

/** End, in epoch milliseconds, of every history period: now. */
@Suppress("UNUSED_PARAMETER")
fun endPeriodOf(position: Int): Long = System.currentTimeMillis()
