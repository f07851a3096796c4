package app.map

import androidx.datastore.preferences.core.edit
import app.airquality.PermissionState
import app.util.PreferencesStore
import app.util.dataStore
import ro.ixtetec.ixtetec.ui.map.LocationViewModel

suspend fun LocationPermissionStatusCollector(model: LocationViewModel, status: PermissionState) {
    val dataStore = model.preferences.context.dataStore
    // The enum name is stored as text. Renaming a PermissionState constant leaves earlier saved
    // values unreadable by name.
    dataStore.edit { preferences ->
        preferences[PreferencesStore.LOCATION_PERMISSION_STATUS] = status.name
    }
}
