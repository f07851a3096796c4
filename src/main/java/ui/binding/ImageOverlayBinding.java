/*
 * Binds an overlay whose ConstraintLayout root must contain one ImageView;
 * DetailScreenBinding.bind calls bind on its overlay child.
 */
package ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageOverlayBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public ImageOverlayBinding(ConstraintLayout constraintLayout, ImageView imageView) {
        this.rootView = constraintLayout;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static ImageOverlayBinding bind(View view) {
        // The ImageView is only checked for presence; the constructor keeps just the root.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131296577);
        if (imageView != null) {
            return new ImageOverlayBinding((ConstraintLayout) view, imageView);
        }
        // Thrown with that ImageView's resource name when it is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131296577)));
    }
}
