/*
 * Cast target for generatedComponent(); its one method fills in an ActionDialogFragment.
 */
package app.settings;

/**
 * Entry point through which HiltActionDialogFragmentBase injects an ActionDialogFragment.
 */
public interface ActionDialogFragmentEntryPoint {
    void injectActionDialogFragment(ActionDialogFragment fragment);
}
