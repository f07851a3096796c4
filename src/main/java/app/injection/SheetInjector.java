package app.injection;

/**
 * Cast target in HiltSettingsFragment.injectIfNeeded; runs once per instance.
 */
public interface SheetInjector {
    void injectSheet(ConsentDialogFragment fragment);
}
