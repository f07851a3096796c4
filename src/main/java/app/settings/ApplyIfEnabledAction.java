/*
 * A callback with no arguments that opens the fragment's time picker only while its view model
 * reports notifications as enabled, and otherwise does nothing.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ApplyIfEnabledAction extends Lambda<Unit> implements Function0<Unit> {

    public ApplyIfEnabledAction(SettingsFragment settingsFragment) {
        super(0);
        this.fragment = settingsFragment;
    }

    @Override
    public Unit invoke() {
        if (SettingsFragment.access$getSettingsViewModel(this.fragment).getNotificationEnabled().getValue().booleanValue()) {
            SettingsFragment.access$showTimePickerDialog(this.fragment);
        }
        return Unit.INSTANCE;
    }

    public final SettingsFragment fragment;
}
