/*
 * Implemented by the fragment component so that it can fill in a ConfirmationDialogFragment's
 * injected members.
 */
package app.injection;

/**
 * Cast target in HiltConfirmationDialogFragment.injectIfNeeded; runs once per instance.
 */
public interface ConfirmationDialogFragmentInjector {
    void injectConfirmationDialogFragment(ConfirmationDialogFragment fragment);
}
