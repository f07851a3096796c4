package calendar

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.os.Vibrator
import androidx.core.content.ContextCompat

/**
 * Helper class to handle device haptic feedback.
 */
class VibrationHelper(private val context: Context, array: TypedArray) {
    /**
     * Reads attribute index 6 of the styled array once. It defaults to true when unset.
     */
    private val vibrationEnabled =
        array.getBoolean(6, true)
    /**
     * Looked up once at construction. The cast throws if the service is unavailable.
     */
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    /**
     * Triggers a short vibration if enabled and permission is granted.
     */
    @SuppressLint("MissingPermission")
    fun vibrate() {
        // Permission is checked on each call, so without it this silently does nothing.
        if (vibrationEnabled &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.VIBRATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Short 15 ms vibration
            vibrator.vibrate(15)
        }
    }
}
