package app.injection;

/**
 * Cast target in HiltFragment.injectIfNeeded; runs once per instance.
 */
public interface ListInjector {
    void injectList(NavigationFragment fragment);
}
