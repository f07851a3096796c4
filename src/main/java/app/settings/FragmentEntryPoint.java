package app.settings;

/**
 * Entry point through which HiltSettingsFragmentBase2 injects an ActionDialogFragment.
 */
public interface FragmentEntryPoint {
    void injectFragment(ActionDialogFragment fragment);
}
