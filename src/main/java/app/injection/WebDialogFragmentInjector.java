/*
 * Injection entry point that Hilt's component implements for WebDialogFragment.
 */
package app.injection;

/**
 * Cast target in HiltWebDialogFragment.injectIfNeeded; runs once per instance.
 */
public interface WebDialogFragmentInjector {
    void injectWebDialogFragment(WebDialogFragment fragment);
}
