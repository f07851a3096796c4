/*
 * Saves the enum name of the given permission state under the location permission key in the
 * preferences DataStore, which is reached through the model's preferences context.
 */
package app.map

import androidx.datastore.preferences.core.edit
import app.airquality.PermissionState
import app.util.PreferencesStore
import app.util.Preferences
import ro.ixtetec.ixtetec.ui.map.LocationViewModel

suspend fun LocationPermissionStatusCollector(model: LocationViewModel, status: PermissionState) {
    val dataStore = PreferencesStore.getDataStore(model.preferences.context)
    dataStore.edit { preferences ->
        preferences[Preferences.locationPermissionKey] = status.name
    }
}
