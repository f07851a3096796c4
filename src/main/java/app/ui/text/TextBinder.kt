/*
 * A singleton that shows a TextView with text from a literal or a string resource, and hides it
 * when neither resolves. It also implements settings, activity and other callback interfaces.
 */
package app.ui.text

import android.app.Activity
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.widget.TextView
import com.bumptech.glide.manager.g_2
import config.ActivityCallbacks
import config.ConfigFlag
import config.ConfigFlags
import host.Host
import settings.SettingsHolder
import style.TextStyler
import tasks.AppWidgetInjector
import tasks.SettingsCallback

object TextBinder : g_2, SettingsCallback, ActivityCallbacks {

    fun setTextOrHide(
        host: Host,
        view: TextView,
        resId: Int? = null,
        text: CharSequence? = null,
        fallbackResId: Int = 0,
        typeface: Typeface?,
        overrideResId: Int?
    ) {
        // A given text wins; otherwise resId, then fallbackResId, is looked up, and 0 counts as
        // none. With text and resId null and fallbackResId 0, nothing resolves and the view is
        // hidden.
        val resolvedText = when {
            text != null -> text
            else -> (resId ?: fallbackResId).takeIf { it != 0 }?.let { host.context.resources.getText(it) }
        }

        if (resolvedText != null) {
            (view.parent as View).visibility = View.VISIBLE
            view.visibility = View.VISIBLE

            view.text = resolvedText
            // The typeface is only replaced when one is passed; null keeps the current one.
            typeface?.let { view.typeface = it }

            TextStyler.apply(view, host.context, hintColor = null)
        } else {
            // Only the TextView is hidden; the parent's visibility is left unchanged.
            view.visibility = View.GONE
        }
    }

    override fun fetchSettings(): Any? {
        val flag: ConfigFlag = ConfigFlags.flag
        return SettingsHolder.instance.get().currentValue()
    }

    override fun onSettingsResult(appWidget: AppWidgetInjector): Any? {
        // A failed result is logged with its exception; the method returns null either way.
        if (!appWidget.isSuccessful) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", appWidget.exception)
        }
        return null
    }

    /**
     * Inputs 0 to 4 shift up by one, so 2 gives 3; anything else, including negatives, gives 0.
     */
    fun mapStatus(i: Int): Int {
        return when (i) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            else -> 0
        }
    }

    override fun b(activity: Activity) {}
}
