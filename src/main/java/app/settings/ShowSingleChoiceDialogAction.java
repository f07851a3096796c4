package app.settings;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.lifecycle.LifecycleExtKt;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;

import java.util.ArrayList;
import java.util.List;

import app.airquality.NightMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shows a single-choice dialog with every NightMode by title, preselecting the current mode.
 */
public final class ShowSingleChoiceDialogAction extends Lambda<Unit> implements Function0<Unit> {

    public ShowSingleChoiceDialogAction(SettingsFragment settingsFragment) {
        super(0);
        this.fragment = settingsFragment;
    }

    @Override
    public Unit invoke() {
        NightMode[] values = NightMode.values();
        Object nightModeTitleArray = this.fragment;
        // Titles follow NightMode declaration order, which DialogItemSelectedHandler relies on to
        // map the picked index back.
        List<String> titles = new ArrayList(values.length);
        for (NightMode nightMode : values) {
            titles.add(((Fragment) nightModeTitleArray).getString(nightMode.resId));
        }

        NightMode[] values2 = NightMode.values();
        SettingsFragment fragment = this.fragment;
        int length = values2.length;
        int i2 = 0;
        int value = -1;

        // Index of the currently selected night mode, or -1 if none matches
        while (true) {
            if (i2 >= length) {
                i2 = -1;
                break;
            }

            // Example: with three modes and the second selected, value becomes 1. With no match it
            // stays -1 and nothing is preselected.
            boolean z = values2[i2] == fragment.selectedNightMode;
            if (!z) {
                i2++;
            } else {
                value = i2;
                break;
            }
        }

        MaterialDialog dialog = new MaterialDialog(this.fragment.requireContext(), MaterialDialog.getDEFAULT_BEHAVIOR());

        SettingsFragment fragment2 = this.fragment;
        DialogItemSelectedHandler onSelection = new DialogItemSelectedHandler(fragment2);
        // The library's single-choice list: its items, the preselected mode and the callback.
        DialogSingleChoiceExtKt.listItemsSingleChoice(dialog, null, titles, null, value, true, -1, -1, onSelection);
        LifecycleExtKt.lifecycleOwner(dialog, this.fragment.getViewLifecycleOwner());
        dialog.show();
        return Unit.INSTANCE;
    }

    public final SettingsFragment fragment;
}
