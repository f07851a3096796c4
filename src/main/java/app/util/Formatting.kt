package app.util

import java.util.Locale

/** The number with [decimals] decimals, a point between the whole part and the rest. */
fun Double.formatDecimal(decimals: Int): String = String.format(Locale.ROOT, "%.${decimals}f", this)
