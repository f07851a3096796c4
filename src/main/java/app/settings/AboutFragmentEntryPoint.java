package app.settings;

/**
 * Entry point through which HiltSettingsFragmentBase injects an AboutFragment.
 */
public interface AboutFragmentEntryPoint {
    void injectAboutFragment(AboutFragment fragment);
}
