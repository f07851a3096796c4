/*
 * Binds the constraint_layout layout, whose only required child is the fragment_container
 * FrameLayout. The root ConstraintLayout is kept, and the frame is checked for presence but then
 * dropped.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.ixtetec.ixtetec.R;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public ConstraintLayoutBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout) {
        this.rootView = constraintLayout;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static ConstraintLayoutBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root comes back unattached.
        return bind(inflater.inflate(R.layout.constraint_layout, null, false));
    }

    public static ConstraintLayoutBinding bind(View view) {
        FrameLayout frameLayout = ViewBindings.findChildViewById(view, R.id.fragment_container);
        if (frameLayout != null) {
            return new ConstraintLayoutBinding((ConstraintLayout) view, frameLayout);
        }
        // Reached only when fragment_container is absent; the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.fragment_container)));
    }
}
