/*
 * Binds the constraint_settings layout: inflate builds the tree, and bind requires five session_
 * children in a fixed order. Only the root and the two buttons are kept; the image, title and
 * message views are checked for presence but then dropped.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import ro.ixtetec.ixtetec.R;

public final class ConstraintSettingsBinding implements ViewBinding {
    public final MaterialButton buttonPrimary;
    public final MaterialButton buttonSecondary;
    public final ConstraintLayout rootView;

    public ConstraintSettingsBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, MaterialButton materialButton2, ImageView imageView, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.buttonPrimary = materialButton;
        this.buttonSecondary = materialButton2;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static ConstraintSettingsBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root comes back unattached.
        return bind(inflater.inflate(R.layout.constraint_settings, null, false));
    }

    public static ConstraintSettingsBinding bind(View view) {
        int id;
        // Each lookup first stores its id, so breaking out on a null result carries that id to the
        // exception. A missing session_secondary, for instance, is reported before session_image
        // is ever looked up.
        missingId: {
            id = R.id.session_primary;
            MaterialButton primary = ViewBindings.findChildViewById(view, id);
            if (primary == null) break missingId;
            id = R.id.session_secondary;
            MaterialButton secondary = ViewBindings.findChildViewById(view, id);
            if (secondary == null) break missingId;
            id = R.id.session_image;
            ImageView image = ViewBindings.findChildViewById(view, id);
            if (image == null) break missingId;
            id = R.id.session_title;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) break missingId;
            id = R.id.session_message;
            TextView message = ViewBindings.findChildViewById(view, id);
            if (message == null) break missingId;
            // The root is cast to ConstraintLayout, so bind needs that class as the layout's root.
            return new ConstraintSettingsBinding((ConstraintLayout) view, primary, secondary, image, title, message);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
