/*
 * Stores and reads user settings (theme, login state and email, onboarding, location permission,
 * and notification on/off, station and time) in the app's shared preferences DataStore. Each Flow
 * property reads the store's data on its own. If reading fails with an IOException, the error is
 * logged and empty preferences are used, so the mapping step produces the property's default; any
 * other exception is rethrown. Setters write one key inside an edit transaction. The last six
 * setters pass a cast *Action object as the edit body, and those objects use the companion's keys.
 */
package app.util

import android.content.Context
import androidx.core.os.bundleOf
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.airquality.LoginState
import app.airquality.NightMode
import app.airquality.PermissionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import logcat.LogPriority
import logcat.logcat
import logcat.asLog
import java.io.IOException

class Preferences(val context: Context) {

    /**
     * Unknown or missing stored text becomes NightMode.OFF instead of failing, unlike the
     * valueOf-based flows below.
     */
    val darkModeState: Flow<NightMode> = PreferencesStore.getDataStore(context).data
        .catch { exception ->
            logcat(LogPriority.ERROR) { exception.message ?: exception.toString() }
            // After catch emits, the flow completes, because the failed upstream cannot resume.
            // Collectors receive one set of defaults and then no more updates.
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }.map { prefs ->
            val storedValue = prefs[darkModeStateKey] ?: NightMode.OFF.name
            // The name match ignores case, so a stored "on" maps to NightMode.ON.
            NightMode.values().firstOrNull { it.name.equals(storedValue, ignoreCase = true) }
                ?: NightMode.OFF
        }

    /**
     * Emits an empty string when no email has been stored, so callers cannot tell an unset email
     * from one saved as empty.
     */
    val userEmail: Flow<String> = PreferencesStore.getDataStore(context).data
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
     * valueOf is case-sensitive and throws IllegalArgumentException on an unknown name. That error
     * is raised inside map, after catch, so it reaches the collector.
     */
    val userLogInStatus: Flow<LoginState> = PreferencesStore.getDataStore(context).data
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

    val onboardingCompleted: Flow<Boolean> = PreferencesStore.getDataStore(context).data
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
     * Logs through asLog, which includes the stack trace; the other flows log only the message.
     */
    val locationPermission: Flow<PermissionState> = PreferencesStore.getDataStore(context).data
        .catch { exception ->
            logcat(LogPriority.ERROR) { exception.asLog() }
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

    val notificationEnabled: Flow<Boolean> = PreferencesStore.getDataStore(context).data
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
     * Null means no station id was ever stored or the key was cleared; there is no default id.
     */
    val notificationStationId: Flow<Int?> = PreferencesStore.getDataStore(context).data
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

    val notificationTime: Flow<TimeOfDay?> = PreferencesStore.getDataStore(context).data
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
                // The stored text is split on ":" and each side is parsed with toInt, so "7:30"
                // becomes TimeOfDay(7, 30). Text without a colon or with non-numeric parts throws
                // inside map and ends the flow with that error.
                val split = rawTime.split(":")
                TimeOfDay(split[0].toInt(), split[1].toInt())
            }
        }

    /**
     * Stores the enum name, which darkModeState matches back without regard to case.
     */
    suspend fun saveDarkModeState(mode: NightMode) {
        PreferencesStore.getDataStore(context).edit { prefs ->
            prefs[darkModeStateKey] = mode.name
        }

        // Logged only after the edit finishes; if the edit throws, no event is sent. The flag is
        // true only for NightMode.ON.
        AnalyticsHelper.logEvent("actiune_tema_aplicatie", bundleOf("ON" to (mode === NightMode.ON)))
    }

    /**
     * Stores the flag and then logs an analytics event with the new value, in that order.
     */
    suspend fun setNotificationEnabled(enabled: Boolean) {
        PreferencesStore.getDataStore(context).edit { prefs ->
            prefs[notificationsEnabledKey] = enabled
        }

        AnalyticsHelper.logEvent("actiune_notificari", bundleOf("ON" to enabled))
    }

    /**
     * Overwrites any earlier id. Use clearNotificationStationId to return notificationStationId to
     * null.
     */
    suspend fun setNotificationStationId(stationId: Int) {
        PreferencesStore.getDataStore(context).edit { prefs ->
            prefs[notificationStationIdKey] = stationId
        }
    }

    suspend fun setOnboardingCompleted(completed: Boolean) {
        PreferencesStore.getDataStore(context).edit { prefs ->
            prefs[onboardingCompletedKey] = completed
        }
    }

    /**
     * A missing key means NOT_LOGGED_IN. An unknown stored name makes valueOf throw.
     */
    val isUserLoggedIn: Flow<Boolean> = PreferencesStore.getDataStore(context).data
        .catch { exception ->
            logcat(LogPriority.ERROR) { exception.message ?: exception.toString() }
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }.map { preferences ->
            LoginState.valueOf(
                preferences[Preferences.userLogInStatusKey] ?: LoginState.NOT_LOGGED_IN.name
            )
        }.map { loginState ->
            loginState == LoginState.LOGGED_IN
        }

    /**
     * The action object is cast to an edit lambda by asEdit. Writes are expected to use the same
     * "H:M" form that notificationTime parses.
     */
    suspend fun setNotificationTime(time: TimeOfDay) {
        PreferencesStore.getDataStore(context).edit(SetNotificationTimeAction(time, null).asEdit())
    }

    /**
     * After this, notificationTime is expected to emit null again.
     */
    suspend fun resetNotificationTime() {
        PreferencesStore.getDataStore(context).edit(ResetNotificationTimeAction(null).asEdit())
    }

    suspend fun clearNotificationStationId() {
        PreferencesStore.getDataStore(context).edit(ClearStationIdAction(null).asEdit())
    }

    suspend fun setLocationPermissionStatus(status: PermissionState) {
        PreferencesStore.getDataStore(context).edit(SetLocationPermissionAction(status, null).asEdit())
    }

    suspend fun setUserEmail(email: String) {
        PreferencesStore.getDataStore(context).edit(SetUserEmailAction(email, null).asEdit())
    }

    /**
     * isUserLoggedIn and userLogInStatus both parse this key with valueOf, so only exact
     * LoginState names keep them from throwing.
     */
    suspend fun setUserLogInStatus(status: LoginState) {
        PreferencesStore.getDataStore(context).edit(SetUserLogInStatusAction(status, null).asEdit())
    }

    /** The edit bodies are suspend lambdas written in Java (the *Action classes beside this file). */
    @Suppress("UNCHECKED_CAST")
    private fun Any.asEdit() = this as suspend (MutablePreferences) -> Unit

    companion object {
        /**
         * These strings are the names stored on disk. Renaming one leaves earlier values under the
         * old name, so reads fall back to defaults.
         */
        @JvmField val darkModeStateKey = stringPreferencesKey("dark-mode-state")
        @JvmField val userLogInStatusKey = stringPreferencesKey("user-log-in-status")
        @JvmField val userEmailKey = stringPreferencesKey("user-email")
        @JvmField val onboardingCompletedKey = booleanPreferencesKey("onboarding-completed")
        @JvmField val locationPermissionKey = stringPreferencesKey("location-permission-accepted")
        @JvmField val notificationsEnabledKey = booleanPreferencesKey("notifications-enabled")
        @JvmField val notificationStationIdKey = intPreferencesKey("notification-station-id")
        @JvmField val notificationTimeKey = stringPreferencesKey("notification-time")
    }
}
