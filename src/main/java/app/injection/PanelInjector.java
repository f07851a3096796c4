package app.injection;

/**
 * Cast target in HiltSheetFragment.injectIfNeeded; runs once per instance.
 */
public interface PanelInjector {
    void injectPanel(ConfirmationDialogFragment fragment);
}
