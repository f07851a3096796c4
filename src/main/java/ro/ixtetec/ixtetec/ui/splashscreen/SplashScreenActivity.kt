package ro.ixtetec.ixtetec.ui.splashscreen

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.launch
import ro.ixtetec.ixtetec.R
import ui.splashscreen.coroutines.ObserveDataFlow

/**
 * The launcher: shows the splash while the stations and the sign-in state load, then opens the
 * sign-in screen or the map (ObserveDataFlow).
 */
@AndroidEntryPoint
class SplashScreenActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    private val componentManager by lazy { ActivityComponentManager(this) }

    val viewModel: Lazy<ViewModel> = viewModels<SplashScreenViewModel>()

    /** The station of the daily notification that opened the app, or -1. */
    val notificationStationId: Int by lazy { intent.getIntExtra("notificationStationId", -1) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen)
        lifecycleScope.launch { ObserveDataFlow(this@SplashScreenActivity).observeData() }
    }
}
