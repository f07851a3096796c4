/*
 * Declares the single injection call that Hilt's component implements for
 * SessionExpiredDialogFragment.
 */
package app.injection;

/**
 * Cast target in HiltSessionExpiredDialogFragment.injectIfNeeded; runs once per instance.
 */
public interface SessionExpiredDialogFragmentInjector {
    void injectSessionExpiredDialogFragment(SessionExpiredDialogFragment fragment);
}
