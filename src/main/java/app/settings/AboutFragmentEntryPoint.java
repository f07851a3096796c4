/*
 * Cast target for generatedComponent(); its one method fills in an AboutFragment.
 */
package app.settings;

/**
 * Entry point through which HiltAboutFragmentBase injects an AboutFragment.
 */
public interface AboutFragmentEntryPoint {
    void injectAboutFragment(AboutFragment fragment);
}
