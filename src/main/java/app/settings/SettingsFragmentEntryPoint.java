package app.settings;

/**
 * Entry point through which HiltSettingsFragmentBase injects a SettingsFragment.
 */
public interface SettingsFragmentEntryPoint {
    void injectSettingsFragment(SettingsFragment fragment);
}
