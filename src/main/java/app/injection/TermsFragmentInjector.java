/*
 * Injection entry point that Hilt's component implements for TermsFragment.
 */
package app.injection;

/**
 * Cast target in HiltTermsFragment.injectIfNeeded; runs once per instance.
 */
public interface TermsFragmentInjector {
    void injectTermsFragment(TermsFragment fragment);
}
