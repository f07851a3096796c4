/*
 * Handles a choice in the night-mode list dialog: the chosen position becomes a NightMode event
 * for the settings view model, and then the dialog is dismissed.
 */
package app.settings;

import app.airquality.NightMode;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ro.ixtetec.ixtetec.ui.settings.SettingsViewModel;

public final class DialogItemSelectedHandler extends Lambda implements Function3 {

    public DialogItemSelectedHandler(SettingsFragment settingsFragment) {
        super(3);
        this.fragment = settingsFragment;
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        MaterialDialog dialog = (MaterialDialog) o;
        int which = ((Number) o2).intValue();
        CharSequence charSequence = (CharSequence) o3;
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(charSequence, "<anonymous parameter 2>");
        // The position maps by declaration order, matching the list built from NightMode.values().
        // Choosing the second row gives values()[1], and an out-of-range position throws
        // ArrayIndexOutOfBoundsException.
        NightMode nightMode = NightMode.values()[which];
        SettingsFragment.access$getSettingsViewModel(this.fragment).setEvent(new SettingsViewModel.SettingsEvent.ChangeDarkMode(nightMode));
        dialog.dismiss();
        return Unit.INSTANCE;
    }

    public final SettingsFragment fragment;
}
