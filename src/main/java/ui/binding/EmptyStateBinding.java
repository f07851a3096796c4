/*
 * Binds the empty_state layout to a FrameLayout root and its label TextView. inflate creates the
 * tree without a parent, and bind checks the single child it needs.
 */
package ui.binding;

import ro.ixtetec.ixtetec.R;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class EmptyStateBinding implements ViewBinding {
    public final TextView label;
    public final FrameLayout rootView;

    /**
     * The overlay binding and image arguments are ignored, which is why bind can pass null for
     * both.
     */
    public EmptyStateBinding(FrameLayout frameLayout, ImageOverlayBinding imageOverlayBinding, ImageView imageView, TextView textView) {
        this.rootView = frameLayout;
        this.label = textView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static EmptyStateBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.empty_state, null, false));
    }

    /** Only the label is looked up; the overlay and image are not kept, so none is passed. */
    public static EmptyStateBinding bind(View view) {
        TextView label = ViewBindings.findChildViewById(view, R.id.label);
        if (label == null) {
            // The message carries the label's resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.label)));
        }
        // The root must be a FrameLayout for this cast to succeed.
        return new EmptyStateBinding((FrameLayout) view, null, null, label);
    }
}
