package app.injection;

/**
 * Cast target in HiltScreenFragment.injectIfNeeded; runs once per instance.
 */
public interface ScreenInjector {
    void injectScreen(TermsFragment fragment);
}
