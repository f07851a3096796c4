package ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import ro.ixtetec.ixtetec.ui.views.GenericSettingsItemLayout;

/**
 * Nests a DetailScreenBinding and a LoadingStateBinding. b() returns the first FrameLayout, and
 * the second is not stored. itemOne to itemThree follow argument order.
 */
public final class SettingsScreenBinding implements ViewBinding {
    public final MaterialButton button;
    public final DetailScreenBinding detailBinding;
    public final LoadingStateBinding loadingBinding;
    public final NestedScrollView scrollView;
    public final GenericSettingsItemLayout itemOne;
    public final GenericSettingsItemLayout itemTwo;
    public final GenericSettingsItemLayout itemThree;
    public final FrameLayout rootView;

    public SettingsScreenBinding(FrameLayout frameLayout, MaterialButton materialButton, DetailScreenBinding detailScreenBinding, NestedScrollView nestedScrollView, GenericSettingsItemLayout genericSettingsItemLayout, GenericSettingsItemLayout genericSettingsItemLayout2, GenericSettingsItemLayout genericSettingsItemLayout3, LoadingStateBinding loadingStateBinding, FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.button = materialButton;
        this.detailBinding = detailScreenBinding;
        this.scrollView = nestedScrollView;
        this.itemOne = genericSettingsItemLayout;
        this.itemTwo = genericSettingsItemLayout2;
        this.itemThree = genericSettingsItemLayout3;
        this.loadingBinding = loadingStateBinding;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
