package ro.ixtetec.ixtetec.ui.map

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.airquality.OnboardingStep
import app.airquality.PermissionState
import app.util.Preferences
import app.map.OnboardingFinisher

/**
 * A View Model for Onboarding screen.
 * Purpose is to show or not screens depending on user's actions
 */
class OnboardingViewModel(
    context: Context,
    val preferences: Preferences
) : AndroidViewModel(context as Application) {

    /**
     * Replays the last step: with settings already read, init emits it while the view model is
     * still being built, before the screen can start collecting.
     */
    private val dialogEvents = MutableSharedFlow<OnboardingStep>(1)
    val dialogEventsFlow = dialogEvents.asSharedFlow()

    private var collectJob: Job?

    /** Called when the user accepts the privacy agreement. */
    fun finishOnboarding() {
        viewModelScope.launch { OnboardingFinisher(this@OnboardingViewModel).finishOnboarding() }
    }

    init {
        collectJob = viewModelScope.launch {
            // The suspending stateIn waits for the first stored value, so combine starts only once
            // both preferences are known.
            val onboardingCompletedState = preferences.onboardingCompleted.stateIn(viewModelScope)
            val locationPermissionState = preferences.locationPermission.stateIn(viewModelScope)
            combine(
                onboardingCompletedState,
                locationPermissionState,
                transform = { onBoardingCompleted, locationPermission ->
                    onBoardingCompleted to locationPermission
                }
            ).collect { (onBoardingCompleted, locationPermission) ->
                val onboardingStep = if (onBoardingCompleted) {
                    // This when is used as a value with no else branch, so a new PermissionState
                    // constant must be handled here before it compiles.
                    when (locationPermission) {
                        PermissionState.NOT_GRANTED -> OnboardingStep.SHOW_LOCATION_PERMISSION_DIALOG
                        PermissionState.GRANTED,
                        PermissionState.DENIED -> {
                            OnboardingStep.COMPLETED
                        }
                    }
                } else {
                    // The privacy agreement comes first whatever the location permission is.
                    OnboardingStep.SHOW_PRIVACY_AGREEMENT_DIALOG
                }
                dialogEvents.emit(onboardingStep)
                // After COMPLETED is emitted, observing stops, so later preference changes send no
                // more steps.
                if (onboardingStep == OnboardingStep.COMPLETED) {
                    collectJob?.cancel()
                }
            }
        }
    }
}
