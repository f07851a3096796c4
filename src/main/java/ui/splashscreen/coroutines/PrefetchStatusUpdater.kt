package ui.splashscreen.coroutines

import ro.ixtetec.ixtetec.ui.splashscreen.SplashScreenViewModel

/**
 * available is true only when the login state was NOT_LOGGED_IN.
 */
class PrefetchStatusUpdater(private val viewModel: SplashScreenViewModel, private val available: Boolean)
{
    suspend fun update()
    {
        viewModel.showAuthEvents.emit(available)
    }
}
