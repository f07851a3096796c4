package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Only the root and label are stored. The overlay binding and image are accepted but dropped.
 */
public final class EmptyStateBinding implements l1.a_2 {
    public final TextView label;
    public final FrameLayout rootView;

    public EmptyStateBinding(FrameLayout frameLayout, ImageOverlayBinding imageOverlayBinding, ImageView imageView, TextView textView) {
        this.rootView = frameLayout;
        this.label = textView;
    }

    @Override
    public View b() {
        return this.rootView;
    }
}
