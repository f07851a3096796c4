package app.map

import android.graphics.Color
import android.widget.Button
import app.util.RetryClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.delay
import ro.ixtetec.ixtetec.R

internal suspend fun connectionSnackbarCoroutine(fragment: MapFragment) {
    // Without a context or binding no snackbar is shown, but the delay and hiding below still run.
    fragment.context?.let {
        val binding = fragment.binding ?: return@let

        // Callback for the Retry button
        val onRetryCallback: () -> Unit = {
            fragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            fragment.disableSearchInput()
        }

        val view = binding.coordinator
        // LENGTH_INDEFINITE keeps it visible until dismissed. The retry listener gets this
        // snackbar.
        val errorSnackbar = Snackbar.make(view, "", Snackbar.LENGTH_INDEFINITE)

        // Inflate custom view
        val customView = fragment.layoutInflater.inflate(R.layout.snackbar_no_connection, null)

        // Make the Snackbar view background transparent
        errorSnackbar.view.setBackgroundColor(Color.TRANSPARENT)

        // Use the slide animation mode
        errorSnackbar.animationMode = Snackbar.ANIMATION_MODE_SLIDE

        // Configure the SnackbarLayout
        val errorSnackbarLayout = errorSnackbar.view as Snackbar.SnackbarLayout

        // Remove default padding
        errorSnackbarLayout.setPadding(0, 0, 0, 0)

        // Retry Button handling
        val retryButton = customView.findViewById<Button>(R.id.button_retry)!!
        retryButton.setOnClickListener(RetryClickListener(onRetryCallback, fragment, errorSnackbar))

        // Add the custom view to the Snackbar
        errorSnackbarLayout.addView(customView, 0)

        // Show the Snackbar
        errorSnackbar.show()
    }
    // After 500 ms the sheet is hidden, whether or not a snackbar appeared. Retry later collapses
    // it again.
    delay(500)
    fragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    fragment.disableSearchInput()
}
