/*
 * Handles a toggle of the notification switch by setting the switch row to off and sending the
 * checked value to the settings view model as a ToggleNotification event.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ro.ixtetec.ixtetec.ui.settings.SettingsViewModel;
import ui.binding.SettingsBinding;
import ui.binding.SwitchSectionBinding;

public final class SwitchToggleHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {

    public SwitchToggleHandler(SwitchSectionBinding switchSectionBinding, SettingsFragment settingsFragment) {
        super(1);
        this.binding = switchSectionBinding;
        this.fragment = settingsFragment;
    }

    /** The settings screen hands its whole binding; the switch row is its notificationItem. */
    public SwitchToggleHandler(SettingsBinding settingsBinding, SettingsFragment settingsFragment) {
        this(SwitchSectionBinding.bind(settingsBinding.notificationItem), settingsFragment);
    }

    @Override
    public Unit invoke(Boolean o) {
        // A null Boolean throws NullPointerException on unboxing.
        boolean isChecked = o.booleanValue();
        // Set to off whatever isChecked is; the requested value travels only in the event below.
        this.binding.settingSwitch.setSwitchState(false);
        SettingsFragment.access$getSettingsViewModel(this.fragment).setEvent(new SettingsViewModel.SettingsEvent.ToggleNotification(isChecked));
        return Unit.INSTANCE;
    }

    public final SwitchSectionBinding binding;
    public final SettingsFragment fragment;
}
