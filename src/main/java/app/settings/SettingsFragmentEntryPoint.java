package app.settings;

/**
 * Entry point through which HiltSettingsDialogBase injects a SettingsFragment.
 */
public interface SettingsFragmentEntryPoint {
    void injectSettingsFragment(SettingsFragment fragment);
}
