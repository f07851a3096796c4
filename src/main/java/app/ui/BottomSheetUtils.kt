/*
 * Sets a BottomSheetBehavior's state to expanded or collapsed; JvmName lets Java call both as
 * static methods of BottomSheetUtils.
 */
@file:JvmName("BottomSheetUtils")

package app.ui

import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Opens the sheet fully. */
fun BottomSheetBehavior<*>.expand() {
    state = BottomSheetBehavior.STATE_EXPANDED
}

/** Brings the sheet down to its peek height. */
fun collapse(behavior: BottomSheetBehavior<*>) {
    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
}
