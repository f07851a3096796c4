package app.util

import androidx.datastore.preferences.core.emptyPreferences
import app.airquality.LoginState
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import logcat.LogPriority
import logcat.logcat

class LoggedInFlow(
    private val preferences: Preferences
) {
    /**
     * Reads only the first stored value. A missing key means NOT_LOGGED_IN. An unknown stored name
     * makes valueOf throw.
     */
    suspend fun isUserLoggedIn(): Boolean {
        return getDataStore(preferences.context).data
            .catch { exception ->
                logcat(LogPriority.ERROR) { exception.message ?: exception.toString() }
                // A read failure counts as logged out. Other errors still propagate.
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
            }.first()

    }
}
