/*
 * Wraps a loading overlay, a container and a progress bar, under a root whose class depends on
 * layoutType. bind always produces the FrameLayout variant, type 1.
 */
package ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * layoutType picks the root class cast in getRoot(). The view fields are plain Objects, so callers cast
 * them.
 */
public final class LoadingStateBinding implements ViewBinding {
    public final int layoutType;
    public final Object rootView;
    public final Object container;
    public final Object progressBar;
    public final Object rootFrame;

    /**
     * The caller must pair layoutType with the root's class: 0 with a LinearLayout, and any other
     * value with a FrameLayout, or getRoot throws ClassCastException.
     */
    public LoadingStateBinding(ViewGroup viewGroup, View view, View view2, View view3, int layoutType) {
        this.layoutType = layoutType;
        this.rootView = viewGroup;
        this.container = view;
        this.progressBar = view2;
        this.rootFrame = view3;
    }

    @Override
    public View getRoot() {
        // Type 0 is rooted in a LinearLayout, the other layout in a FrameLayout.
        switch (this.layoutType) {
            case 0:
                return (LinearLayout) this.rootView;
            default:
                return (FrameLayout) this.rootView;
        }
    }

    public static LoadingStateBinding bind(View view) {
        // Both children are required; id is reassigned before the second lookup so the exception
        // names whichever one was missing.
        int id = 2131296424;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131296424);
        if (frameLayout != null) {
            id = 2131296619;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131296619);
            if (progressBar != null) {
                // The root view is passed both as rootView and as rootFrame, and the cast makes
                // bind require a FrameLayout root.
                FrameLayout rootLayout = (FrameLayout) view;
                return new LoadingStateBinding(rootLayout, frameLayout, progressBar, rootLayout, 1);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
