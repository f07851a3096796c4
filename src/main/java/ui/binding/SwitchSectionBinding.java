/*
 * bind() does no child lookup: it casts the given view, so anything other than a
 * GenericSettingsItemLayout throws ClassCastException, and a null view passes through as a null
 * field.
 */
package ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import ro.ixtetec.ixtetec.ui.views.GenericSettingsItemLayout;

/**
 * A settings row that ends with a switch; the row is its own root.
 */
public final class SwitchSectionBinding implements ViewBinding {
    public final GenericSettingsItemLayout settingSwitch;

    public SwitchSectionBinding(GenericSettingsItemLayout settingSwitch) {
        this.settingSwitch = settingSwitch;
    }

    @Override
    public View getRoot() {
        return this.settingSwitch;
    }

    public static SwitchSectionBinding bind(View view) {
        return new SwitchSectionBinding((GenericSettingsItemLayout) view);
    }
}
