package app.injection;

/** Cast target in HiltListFragment.injectIfNeeded; runs once per instance. */
public interface MapComponent {
    void injectPrivacyPolicy(PrivacyPolicyFragment fragment);
}
