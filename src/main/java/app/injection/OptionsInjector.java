package app.injection;

/**
 * Cast target in HiltDialogFragment.injectIfNeeded; runs once per instance.
 */
public interface OptionsInjector {
    void injectOptions(WebDialogFragment fragment);
}
