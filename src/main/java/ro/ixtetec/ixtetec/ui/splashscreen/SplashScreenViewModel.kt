package ro.ixtetec.ixtetec.ui.splashscreen

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import domain.StationsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import store.PreferencesRepository
import ui.splashscreen.coroutines.PrefetchDataCoroutine

/**
 * After the start delay and the stations prefetch, showAuth tells whether to open sign-in.
 */
class SplashScreenViewModel(
    context: Context,
    val stationsRepository: StationsRepository,
    val loginRepository: PreferencesRepository
) : AndroidViewModel(context as Application) {

    val showAuthEvents = MutableSharedFlow<Boolean>()
    val showAuth: Flow<Boolean> = showAuthEvents

    init {
        viewModelScope.launch { PrefetchDataCoroutine(this@SplashScreenViewModel).prefetchData() }
    }
}
