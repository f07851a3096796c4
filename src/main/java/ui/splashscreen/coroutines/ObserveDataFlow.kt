/*
 * Picks the splash screen's next activity from the view model's showAuth flow. observeData runs a
 * fresh collector each time the activity reaches CREATED and cancels it when the activity drops
 * below CREATED. NavigationCollector starts the sign-in activity on true and otherwise starts the
 * map activity, passing the station id on.
 */
package ui.splashscreen.coroutines

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.stateIn
import ro.ixtetec.ixtetec.ui.auth.AuthActivity
import ro.ixtetec.ixtetec.ui.map.MapsActivity
import ro.ixtetec.ixtetec.ui.splashscreen.SplashScreenActivity
import ro.ixtetec.ixtetec.ui.splashscreen.SplashScreenViewModel

class ObserveDataFlow(val activity: SplashScreenActivity)
{

    suspend  fun observeData()
    {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) { ObserveDataCollector(activity).collect() }
    }



    class ObserveDataCollector(private val activity: SplashScreenActivity)
    {
        /**
         * Requires the activity's viewModel to hold a SplashScreenViewModel; any other type makes
         * the cast throw when the collector is built.
         */
        private val viewModel = activity.viewModel.value as SplashScreenViewModel


        suspend fun collect()
        {
            // stateIn suspends until showAuth gives its first value. The StateFlow it returns
            // skips repeated equal values and never completes, so this collect runs until the
            // lifecycle cancels it.
            viewModel.showAuth.stateIn(activity.lifecycleScope).collect(NavigationCollector(activity))
        }


        class NavigationCollector(private val activity: SplashScreenActivity) : FlowCollector<Boolean>
        {
            override suspend fun emit(value: Boolean)
            {
                val intent: Intent =  if(value)
                {
                    Intent(activity.applicationContext, AuthActivity::class.java)
                }
                else
                {
                    Intent(activity.applicationContext, MapsActivity::class.java).apply {
                        putExtra("notificationStationId", activity.notificationStationId)
                    }
                }

                activity.startActivity(intent)
            }
        }
    }
}
