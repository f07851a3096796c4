/*
 * Binds a scrolling detail screen with two buttons, two icons and a nested loading state. bind
 * walks nine required children in a fixed order, handing the overlay child to
 * ImageOverlayBinding.bind and the loading child to LoadingStateBinding.bind. The two
 * LinearLayouts, the Guideline and the overlay binding are checked but not stored.
 * SettingsScreenBinding.bind builds one of these for its auth container.
 */
package ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

public final class DetailScreenBinding implements ViewBinding {
    public final MaterialButton buttonPrimary;
    public final MaterialButton buttonSecondary;
    /**
     * Holds the LoadingStateBinding despite its name; getLoadingScreen exposes it.
     */
    public final LoadingStateBinding emptyState;
    public final ImageView iconEnd;
    public final ImageView iconStart;
    public final ScrollView rootView;

    /**
     * Argument order differs from field order: the first ImageView becomes iconStart and the
     * second becomes iconEnd.
     */
    public DetailScreenBinding(ScrollView scrollView, MaterialButton materialButton, MaterialButton materialButton2, LinearLayout linearLayout, LinearLayout linearLayout2, Guideline guideline, ImageOverlayBinding imageOverlayBinding, ImageView imageView, ImageView imageView2, LoadingStateBinding loadingStateBinding) {
        this.rootView = scrollView;
        this.buttonPrimary = materialButton;
        this.buttonSecondary = materialButton2;
        this.iconStart = imageView;
        this.iconEnd = imageView2;
        this.emptyState = loadingStateBinding;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static DetailScreenBinding bind(View view) {
        // id is updated before every lookup, so when a nested check fails, the throw below reports
        // the id whose lookup returned null rather than the first id.
        int id = 2131296378;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131296378);
        if (materialButton != null) {
            id = 2131296381;
            MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, 2131296381);
            if (materialButton2 != null) {
                id = 2131296432;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296432);
                if (linearLayout != null) {
                    id = 2131296433;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, 2131296433);
                    if (linearLayout2 != null) {
                        id = 2131296543;
                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, 2131296543);
                        if (guideline != null) {
                            id = 2131296545;
                            View overlayView = ViewBindings.findChildViewById(view, 2131296545);
                            if (overlayView != null) {
                                // ImageOverlayBinding.bind throws its own NullPointerException if
                                // its inner image is missing, before the icons here are checked.
                                ImageOverlayBinding imageOverlayBinding = ImageOverlayBinding.bind(overlayView);
                                id = 2131296569;
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131296569);
                                if (imageView != null) {
                                    id = 2131296571;
                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131296571);
                                    if (imageView2 != null) {
                                        id = 2131296626;
                                        View loadingView = ViewBindings.findChildViewById(view, 2131296626);
                                        if (loadingView != null) {
                                            // LoadingStateBinding.bind likewise throws for its own
                                            // missing children, and its FrameLayout cast requires
                                            // the loading child to be a FrameLayout.
                                            LoadingStateBinding loadingStateBinding = LoadingStateBinding.bind(loadingView);
                                            // The root is cast to ScrollView, so bind needs a
                                            // ScrollView as the root.
                                            return new DetailScreenBinding((ScrollView) view, materialButton, materialButton2, linearLayout, linearLayout2, guideline, imageOverlayBinding, imageView, imageView2, loadingStateBinding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the nine lookups returns null; nothing is built in that case.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    // The names the profile screen reads the views by: the loading overlay, and the skip button,
    // which the profile hides.
    public LoadingStateBinding getLoadingScreen() {
        return this.emptyState;
    }

    /**
     * Returns buttonSecondary, the second button that bind finds.
     */
    public MaterialButton getButtonSkip() {
        return this.buttonSecondary;
    }
}
