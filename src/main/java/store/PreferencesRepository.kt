package store

import app.airquality.LoginState
import app.network.ApiResponse
import app.util.Preferences
import ro.ixtetec.ixtetec.data.profile.FavoriteStationData
import ro.ixtetec.ixtetec.data.profile.UserProfileFlow
import ro.ixtetec.ixtetec.data.profile.UserProfileRemoteDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response
import ro.ixtetec.ixtetec.domain.model.user.UserProfile

/**
 * The user's session as stored on the device (login state, e-mail) and the profile calls to the
 * server (favourite station, delete profile).
 */
class PreferencesRepository(
    private val preferences: Preferences,
    private val remoteDataSource: UserProfileRemoteDataSource
) {

    suspend fun save(profile: UserProfile) {
        preferences.setUserEmail(profile.email)
    }

    suspend fun setLoginState(state: LoginState) {
        preferences.setUserLogInStatus(state)
    }

    fun getLoginState(): Flow<LoginState> = preferences.userLogInStatus

    fun observeLoggedIn(): Flow<Boolean> = preferences.isUserLoggedIn

    fun profileFlow(): Flow<UserProfile> = UserProfileFlow(preferences.userEmail)

    /** Forgets the signed-in user on this device, then emits once. */
    fun logoutFlow(): Flow<Unit> = flow {
        preferences.setUserLogInStatus(LoginState.NOT_LOGGED_IN)
        preferences.setUserEmail("")
        emit(Unit)
    }

    fun deleteUserProfile(): Flow<ApiResponse<Response<Unit>>> = remoteDataSource.deleteUserProfile()

    fun saveFavorite(stationId: Int): Flow<FavoriteStationData> = remoteDataSource.addToFavorites(stationId)

    fun deleteFavorite(stationId: Int): Flow<FavoriteStationData> = remoteDataSource.removeFromFavorites(stationId)
}
