/*
 * Lists the onboarding stages in declared order: privacy dialog, location dialog, then completed.
 */
package app.airquality;

public enum OnboardingStep {
    SHOW_PRIVACY_AGREEMENT_DIALOG,
    SHOW_LOCATION_PERMISSION_DIALOG,
    COMPLETED
}
