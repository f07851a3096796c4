/*
 * Binds the settings_screen layout: a FrameLayout root holding an edit button, an auth container,
 * a logged-in scroll area with three setting items, and a loading screen. bind checks seven
 * children in order. It turns the auth and loading children into nested bindings through
 * DetailScreenBinding.bind and LoadingStateBinding.bind, so either can throw for its own missing
 * views. The get methods return those same stored objects.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import ro.ixtetec.ixtetec.R;
import ro.ixtetec.ixtetec.ui.views.GenericSettingsItemLayout;

/**
 * Nests a DetailScreenBinding and a LoadingStateBinding. getRoot() returns the first FrameLayout, and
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
        // itemOne is card_user_profile, itemTwo is item_logout and itemThree is
        // item_delete_account, following the order in which bind passes them.
        this.itemOne = genericSettingsItemLayout;
        this.itemTwo = genericSettingsItemLayout2;
        this.itemThree = genericSettingsItemLayout3;
        this.loadingBinding = loadingStateBinding;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    // The names the profile screen reads the views by.
    public DetailScreenBinding getContainerAuth() {
        // Returns the nested DetailScreenBinding built from container_auth.
        return this.detailBinding;
    }

    /**
     * The logged-in content, found as container_logged_in.
     */
    public NestedScrollView getContainerLoggedIn() {
        return this.scrollView;
    }

    public LoadingStateBinding getLoadingScreen() {
        return this.loadingBinding;
    }

    /**
     * card_user_profile, stored as itemOne.
     */
    public GenericSettingsItemLayout getCardUserProfile() {
        return this.itemOne;
    }

    public static SettingsScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters. When attachToParent is true the root is
        // added before binding, and a null parent then fails at addView.
        View root = inflater.inflate(R.layout.settings_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsScreenBinding bind(View view) {
        int id;
        // id is set ahead of each lookup, so a break reports the child that returned null. For
        // example, a missing item_logout is reported after card_user_profile was found.
        missingId: {
            id = R.id.button_edit_account;
            MaterialButton button = ViewBindings.findChildViewById(view, id);
            if (button == null) break missingId;
            id = R.id.container_auth;
            View auth = ViewBindings.findChildViewById(view, id);
            if (auth == null) break missingId;
            // DetailScreenBinding.bind runs before the remaining lookups, so a missing view inside
            // the auth container is reported ahead of a missing container_logged_in.
            DetailScreenBinding detail = DetailScreenBinding.bind(auth);
            id = R.id.container_logged_in;
            NestedScrollView scroll = ViewBindings.findChildViewById(view, id);
            if (scroll == null) break missingId;
            id = R.id.card_user_profile;
            GenericSettingsItemLayout card = ViewBindings.findChildViewById(view, id);
            if (card == null) break missingId;
            id = R.id.item_logout;
            GenericSettingsItemLayout logout = ViewBindings.findChildViewById(view, id);
            if (logout == null) break missingId;
            id = R.id.item_delete_account;
            GenericSettingsItemLayout delete = ViewBindings.findChildViewById(view, id);
            if (delete == null) break missingId;
            id = R.id.loading_screen;
            View loading = ViewBindings.findChildViewById(view, id);
            if (loading == null) break missingId;
            // view is passed twice as FrameLayout, and the second copy is the unstored argument.
            // LoadingStateBinding.bind runs only after every lookup has passed.
            return new SettingsScreenBinding((FrameLayout) view, button, detail, scroll, card, logout, delete, LoadingStateBinding.bind(loading), (FrameLayout) view);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
