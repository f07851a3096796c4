package app.injection;

/**
 * Cast target in HiltPanelFragment.injectIfNeeded; runs once per instance.
 */
public interface FragmentInjector {
    void injectInfo(TermsDialogFragment fragment);
}
