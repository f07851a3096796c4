/*
 * Declares the one injection call that Hilt's component provides for PrivacyPolicyPageFragment.
 */
package app.injection;

/**
 * Cast target in HiltPrivacyPolicyPageFragment.injectIfNeeded; runs once per instance.
 */
public interface PrivacyPolicyPageFragmentInjector {
    void injectPrivacyPolicyPageFragment(PrivacyPolicyPageFragment fragment);
}
