/*
 * Application start-up: once super.onCreate() has run, it fixes the Romanian locale, sets up
 * Firebase Analytics user properties and installs logcat logging only in debuggable builds. It
 * then starts the Maps SDK with this class as the renderer callback and launches a dark-mode
 * observer on the main thread. The Hilt-injected fields are set only after super.onCreate()
 * returns.
 */
package ro.ixtetec.ixtetec

import android.content.pm.ApplicationInfo
import app.widget.DarkModeObserver
import app.widget.GeneratedApplication
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.HiltAndroidApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logcat.AndroidLogcatLogger
import logcat.LogPriority
import logcat.LogcatLogger
import logcat.logcat
import store.PreferencesRepository
import app.util.AnalyticsHelper
import app.util.AnalyticsHelper.analytics
import app.util.AnalyticsHelper.setUserProperty
import app.util.Preferences
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

@HiltAndroidApp
class AirQualityApplication: GeneratedApplication(), OnMapsSdkInitializedCallback {
    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var repository: PreferencesRepository

    /**
     * Called back by the initialize call below. It logs the renderer the SDK actually chose, which
     * can be LEGACY even though LATEST is requested.
     */
    override fun onMapsSdkInitialized(rendererVersion: MapsInitializer.Renderer) {
        when (rendererVersion) {
            MapsInitializer.Renderer.LEGACY -> logcat { "The legacy version of the renderer is used." }
            MapsInitializer.Renderer.LATEST -> logcat { "The latest version of the renderer is used." }
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Sets both the JVM default and the resource configuration, so strings and formatting
        // resolve to Romanian whatever the device language is.
        val locale = Locale("ro")
        Locale.setDefault(locale)
        val config = resources.configuration
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)

        AnalyticsHelper.defaultInstance.apply {
            // Holds the helper's lock while analytics is assigned and first used.
            synchronized(this) {
                analytics = FirebaseAnalytics.getInstance(applicationContext)
                // Converts milliseconds to hours, so 10,800,000 becomes 3.0 and India's offset
                // becomes 5.5. Locale.ROOT keeps a dot separator despite the Romanian default.
                val offset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (1000.0 * 60.0 * 60.0)
                setUserProperty("timezone_offset", String.format(Locale.ROOT, "%1.1f", offset))
                analytics!!.appInstanceId
                    .addOnSuccessListener { }
                    .addOnFailureListener { }
                setUserProperty("environment", "production")
            }
        }

        // Log to logcat only in debuggable builds
        if (!LogcatLogger.isInstalled && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // The isInstalled check stops a second logger from being installed.
            LogcatLogger.install(AndroidLogcatLogger(LogPriority.DEBUG))
        }
        MapsInitializer.initialize(applicationContext, MapsInitializer.Renderer.LATEST, this@AirQualityApplication)

        // Runs in GlobalScope, which is tied to no lifecycle.
        GlobalScope.launch(Dispatchers.Main) {
            DarkModeObserver(this@AirQualityApplication).observe()
        }
    }
}
