/*
 * Injection entry point that Hilt's component implements for TermsDialogFragment.
 */
package app.injection;

/**
 * Cast target in HiltTermsDialogFragment.injectIfNeeded; runs once per instance.
 */
public interface TermsDialogFragmentInjector {
    void injectTermsDialogFragment(TermsDialogFragment fragment);
}
