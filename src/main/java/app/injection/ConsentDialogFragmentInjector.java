/*
 * Implemented by the fragment component to fill in a ConsentDialogFragment's injected members.
 */
package app.injection;

/**
 * Cast target in HiltConsentDialogFragment.injectIfNeeded; runs once per instance.
 */
public interface ConsentDialogFragmentInjector {
    void injectConsentDialogFragment(ConsentDialogFragment fragment);
}
