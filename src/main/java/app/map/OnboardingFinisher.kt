package app.map

import ro.ixtetec.ixtetec.ui.map.OnboardingViewModel

/**
 * Persists the "onboarding completed" flag. Holds no state — `model.preferences` is the model's
 * own repository; the finisher only borrows it.
 */
internal class OnboardingFinisher(private val model: OnboardingViewModel) {

    suspend fun finishOnboarding() {
        // The flag is only ever set to true here and is never cleared.
        model.preferences.setOnboardingCompleted(true)
    }
}
