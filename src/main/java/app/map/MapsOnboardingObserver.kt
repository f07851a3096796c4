/*
 * Carries out onboarding steps in the maps activity. invoke collects the onboarding view model's
 * dialogEventsFlow while the activity is at least CREATED. MapsOnboardingFlowCollector picks an
 * action by the step's ordinal, so reordering the OnboardingStep constants changes which action
 * runs.
 */
package app.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.airquality.OnboardingStep
import app.injection.PrivacyPolicyFragment
import ro.ixtetec.ixtetec.ui.map.LocationViewModel
import ro.ixtetec.ixtetec.ui.map.MapsActivity

class MapsOnboardingObserver(val activity: MapsActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            activity.onboardingViewModel.value.dialogEventsFlow.collect(
                MapsOnboardingFlowCollector(
                    activity
                )
            )
        }
    }

    class MapsOnboardingFlowCollector(val activity: MapsActivity) :
        FlowCollector<OnboardingStep> {
        override suspend fun emit(value: OnboardingStep) {
            // Ordinal 0 shows the privacy dialog under the tag "privacy", with
            // RefreshActiveFragmentAction for this activity as its accept handler. Ordinal 1 sends
            // RefreshEvent to the location view model, ordinal 2 enables the active fragment's
            // back callback, and other ordinals do nothing.
            when (value.ordinal) {
                0 -> {
                    PrivacyPolicyFragment().apply {
                        onAccept = RefreshActiveFragmentAction(this@MapsOnboardingFlowCollector.activity) as () -> Unit
                    }.show(activity.supportFragmentManager, "privacy")
                }
                1 -> activity.locationViewModel.setEvent(LocationViewModel.UiEvent.RefreshEvent)
                2 -> activity.activeFragment.enableBackCallback()
            }
        }

    }

}
