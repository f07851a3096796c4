/*
 * Binds the scroll_buttons layout under a ScrollView root. bind requires a primary and a secondary
 * button, an image, a title and a message, and keeps only the root and the two buttons.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import ro.ixtetec.ixtetec.R;

public final class ScrollButtonsBinding implements ViewBinding {
    public final MaterialButton buttonPrimary;
    public final MaterialButton buttonSecondary;
    public final ScrollView rootView;

    public ScrollButtonsBinding(ScrollView scrollView, MaterialButton materialButton, MaterialButton materialButton2, ImageView imageView, TextView textView, TextView textView2) {
        this.rootView = scrollView;
        this.buttonPrimary = materialButton;
        this.buttonSecondary = materialButton2;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static ScrollButtonsBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the returned root is not attached to anything.
        return bind(inflater.inflate(R.layout.scroll_buttons, null, false));
    }

    public static ScrollButtonsBinding bind(View view) {
        int id;
        // Before each lookup, id takes that child's id, and a null result breaks out with it. So a
        // missing scroll_buttons_title, say, is what the message reports, and
        // scroll_buttons_message is never searched.
        missingId: {
            id = R.id.button_primary;
            MaterialButton primary = ViewBindings.findChildViewById(view, id);
            if (primary == null) break missingId;
            id = R.id.button_secondary;
            MaterialButton secondary = ViewBindings.findChildViewById(view, id);
            if (secondary == null) break missingId;
            id = R.id.scroll_buttons_image;
            ImageView image = ViewBindings.findChildViewById(view, id);
            if (image == null) break missingId;
            id = R.id.scroll_buttons_title;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) break missingId;
            id = R.id.scroll_buttons_message;
            TextView message = ViewBindings.findChildViewById(view, id);
            if (message == null) break missingId;
            // Passing the root as a ScrollView means any other root class fails with
            // ClassCastException.
            return new ScrollButtonsBinding((ScrollView) view, primary, secondary, image, title, message);
        }
        // Only reached through a break; the message ends with the resource name held in id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
