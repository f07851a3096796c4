/*
 * Declares the single injection call that Hilt's component implements for PrivacyPolicyFragment.
 */
package app.injection;

/** Cast target in HiltPrivacyPolicyFragment.injectIfNeeded; runs once per instance. */
public interface PrivacyPolicyFragmentInjector {
    void injectPrivacyPolicyFragment(PrivacyPolicyFragment fragment);
}
