/*
 * Finds the settings screen's seven rows and its version text below a ScrollView root and keeps
 * them as final fields. inflate() builds the layout and hands it to bind(). bind() resolves each
 * id in a fixed order and throws as soon as one is absent, so a finished binding never holds a
 * null view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.ixtetec.ixtetec.R;
import ro.ixtetec.ixtetec.ui.views.GenericSettingsItemLayout;

/**
 * The settings tab: the theme and notification rows, the website, about, privacy, terms and
 * feedback rows and the version line, under a ScrollView root.
 */
public final class SettingsBinding implements ViewBinding {
    public final GenericSettingsItemLayout themeItem;
    public final GenericSettingsItemLayout notificationItem;
    public final GenericSettingsItemLayout websiteItem;
    public final GenericSettingsItemLayout aboutItem;
    public final GenericSettingsItemLayout privacyItem;
    public final GenericSettingsItemLayout termsItem;
    public final GenericSettingsItemLayout email;
    public final TextView version;
    public final ScrollView rootView;

    public SettingsBinding(ScrollView scrollView, GenericSettingsItemLayout themeItem, GenericSettingsItemLayout notificationItem, GenericSettingsItemLayout websiteItem, GenericSettingsItemLayout aboutItem, GenericSettingsItemLayout privacyItem, GenericSettingsItemLayout termsItem, GenericSettingsItemLayout email, TextView version) {
        this.rootView = scrollView;
        this.themeItem = themeItem;
        this.notificationItem = notificationItem;
        this.websiteItem = websiteItem;
        this.aboutItem = aboutItem;
        this.privacyItem = privacyItem;
        this.termsItem = termsItem;
        this.email = email;
        this.version = version;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Inflated without a parent, so the root's layout_ attributes are not applied, and adding
     * getRoot() to a container is left to the caller.
     */
    public static SettingsBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.settings, null, false));
    }

    public static SettingsBinding bind(View view) {
        // The order of this array is what ties each id to a constructor argument below: index 6,
        // settings_feedback, becomes the email field and index 7 becomes the version text.
        int[] ids = {R.id.settings_theme, R.id.settings_notification, R.id.settings_website, R.id.settings_about, R.id.settings_privacy, R.id.settings_terms, R.id.settings_feedback, R.id.settings_version};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            // Only the first missing id is reported; the message carries its full resource name,
            // for example the settings_about entry when that row is absent.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The root must itself be a ScrollView and each found view must have the matching type, or
        // these casts throw ClassCastException.
        return new SettingsBinding((ScrollView) view, (GenericSettingsItemLayout) views[0], (GenericSettingsItemLayout) views[1], (GenericSettingsItemLayout) views[2], (GenericSettingsItemLayout) views[3], (GenericSettingsItemLayout) views[4], (GenericSettingsItemLayout) views[5], (GenericSettingsItemLayout) views[6], (TextView) views[7]);
    }
}
