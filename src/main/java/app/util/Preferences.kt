package app.util

import android.content.Context
import androidx.core.os.bundleOf
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.airquality.LoginState
import app.airquality.NightMode
import app.airquality.PermissionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import logcat.LogPriority
import logcat.logcat
import ob.u0_2
import java.io.IOException

class Preferences(private val context: Context) {

    val darkModeState: Flow<NightMode> = context.dataStore.data
        .catch { exception ->
            logcat(LogPriority.ERROR) { exception.message ?: exception.toString() }
            // A read failure (IOException) is replaced by empty preferences, so the map below
            // falls back to its default. Any other exception is rethrown to the collector.
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }.map { prefs ->
            val storedValue = prefs[darkModeStateKey] ?: NightMode.OFF.name
            // This is case-insensitive and falls back to OFF for any unknown stored string, so a
            // renamed or removed enum constant does not break reading.
            NightMode.values().firstOrNull { it.name.equals(storedValue, ignoreCase = true) }
                ?: NightMode.OFF
        }

    val userEmail: Flow<String> = context.dataStore.data
        .catch { exception ->
            logcat(LogPriority.ERROR) { exception.message ?: exception.toString() }
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }.map { prefs ->
            prefs[userEmailKey] ?: ""
        }

    /**
     * valueOf throws IllegalArgumentException if the stored name matches no LoginState constant.
     * There is no fallback here, unlike darkModeState.
     */
    val userLogInStatus: Flow<LoginState> = context.dataStore.data
        .catch { exception ->
            logcat(LogPriority.ERROR) { exception.message ?: exception.toString() }
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }.map { prefs ->
            LoginState.valueOf(prefs[userLogInStatusKey] ?: LoginState.NOT_LOGGED_IN.name)
        }

    val onboardingCompleted: Flow<Boolean> = context.dataStore.data
        .catch { exception ->
            logcat(LogPriority.ERROR) { exception.message ?: exception.toString() }
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }.map { prefs ->
            prefs[onboardingCompletedKey] ?: false
        }

    /**
     * valueOf throws if the stored name is not a PermissionState constant. Renaming a constant
     * breaks values that are already stored.
     */
    val locationPermission: Flow<PermissionState> = context.dataStore.data
        .catch { exception ->
            logcat(LogPriority.ERROR) { u0_2.c(exception) }
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }.map { prefs ->
            PermissionState.valueOf(
                prefs[locationPermissionKey] ?: PermissionState.NOT_GRANTED.name
            )
        }

    val notificationEnabled: Flow<Boolean> = context.dataStore.data
        .catch { exception ->
            logcat(LogPriority.ERROR) { exception.message ?: exception.toString() }
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }.map { prefs ->
            prefs[notificationsEnabledKey] ?: false
        }

    /**
     * Null means no station has ever been saved. There is no default id.
     */
    val notificationStationId: Flow<Int?> = context.dataStore.data
        .catch { exception ->
            logcat(LogPriority.ERROR) { exception.message ?: exception.toString() }
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }.map { prefs ->
            prefs[notificationStationIdKey]
        }

    val notificationTime: Flow<TimeOfDay?> = context.dataStore.data
        .catch { exception ->
            logcat(LogPriority.ERROR) { exception.message ?: exception.toString() }
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }.map { prefs ->
            val rawTime = prefs[notificationTimeKey] ?: "0-1:0-1"

            // "0-1:0-1" marks that no notification time is set
            if (rawTime == "0-1:0-1") {
                null
            } else {
                // This expects "H:M" with integer parts, so "8:30" gives TimeOfDay(8, 30). A value
                // without ':' or with a non-integer part throws. The sentinel must be checked
                // first because "0-1" is not a valid Int.
                val split = rawTime.split(":")
                TimeOfDay(split[0].toInt(), split[1].toInt())
            }
        }

    suspend fun saveDarkModeState(mode: NightMode) {
        context.dataStore.edit { prefs ->
            prefs[darkModeStateKey] = mode.name
        }

        // This runs only after edit returns. If the write throws, no event is logged. An unchanged
        // mode is still logged.
        AnalyticsHelper.logEvent("actiune_tema_aplicatie", bundleOf("ON" to (mode === NightMode.ON)))
    }

    suspend fun setNotificationEnabled(enabled: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[notificationsEnabledKey] = enabled
        }

        AnalyticsHelper.logEvent("actiune_notificari", bundleOf("ON" to enabled))
    }

    suspend fun setNotificationStationId(stationId: Int) {
        context.dataStore.edit { prefs ->
            prefs[notificationStationIdKey] = stationId
        }
    }

    suspend fun setOnboardingCompleted(completed: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[onboardingCompletedKey] = completed
        }
    }

    /**
     * These key strings are persisted on disk. Changing one orphans the values already stored
     * under it, and readers then see the defaults.
     */
    companion object {
        private val darkModeStateKey = stringPreferencesKey("dark-mode-state")
        private val userLogInStatusKey = stringPreferencesKey("user-log-in-status")
        private val userEmailKey = stringPreferencesKey("user-email")
        private val onboardingCompletedKey = booleanPreferencesKey("onboarding-completed")
        private val locationPermissionKey = stringPreferencesKey("location-permission-accepted")
        private val notificationsEnabledKey = booleanPreferencesKey("notifications-enabled")
        private val notificationStationIdKey = intPreferencesKey("notification-station-id")
        private val notificationTimeKey = stringPreferencesKey("notification-time")
    }
}
