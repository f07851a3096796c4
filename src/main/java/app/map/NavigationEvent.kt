/*
 * One-time navigation targets as a sealed set: three fixed destinations are singleton objects,
 * while the terms events carry which TermsAndConditionsType to show, as a screen or a dialog.
 */
package app.map

import app.terms.TermsAndConditionsType

/**
 * Represents a one time navigation event.
 */
sealed class NavigationEvent {
    object MapNavigation : NavigationEvent()
    object SettingsNavigation : NavigationEvent()
    object AboutNavigation : NavigationEvent()
    data class TermsAndConditions(val termsAndConditions: TermsAndConditionsType) : NavigationEvent()
    data class TermsAndConditionsDialog(val termsAndConditions: TermsAndConditionsType) : NavigationEvent()
}
