package ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Only the root and label are stored. The overlay binding and image are accepted but dropped.
 */
public final class EmptyStateBinding implements ViewBinding {
    public final TextView label;
    public final FrameLayout rootView;

    public EmptyStateBinding(FrameLayout frameLayout, ImageOverlayBinding imageOverlayBinding, ImageView imageView, TextView textView) {
        this.rootView = frameLayout;
        this.label = textView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
