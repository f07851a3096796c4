package app.injection;

/**
 * Cast target in HiltBottomFragment.injectIfNeeded; runs once per instance.
 */
public interface ProfileComponent {
    void injectTermsDialog2(TermsDialogFragment2 fragment);
}
