/*
 * Hilt entry point that injects members into a UserProfileFragment.
 */
package app.userprofile;

/**
 * Cast target in HiltUserProfileFragment.injectIfNeeded; runs once per instance.
 */
public interface UserProfileFragmentInjector {
    void injectUserProfileFragment(UserProfileFragment fragment);
}
