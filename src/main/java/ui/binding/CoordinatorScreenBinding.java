package ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

/**
 * Holds two nested bindings, listScreen and cardItem. rootView is the outer CoordinatorLayout,
 * distinct from coordinator. b() returns rootView, and the fragment container argument is not
 * stored.
 */
public final class CoordinatorScreenBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final ListScreenBinding listScreen;
    public final ImageView primaryIcon;
    public final ImageView secondaryIcon;
    public final LinearLayout contentFrame;
    public final CoordinatorLayout coordinator;
    public final ProgressBar progressBar;
    public final CardItemBinding cardItem;
    public final FrameLayout frameContainer;

    public CoordinatorScreenBinding(CoordinatorLayout coordinatorLayout, ListScreenBinding listScreenBinding, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, CoordinatorLayout coordinatorLayout2, ProgressBar progressBar, FragmentContainerView fragmentContainerView, CardItemBinding cardItemBinding, FrameLayout frameLayout) {
        this.rootView = coordinatorLayout;
        this.listScreen = listScreenBinding;
        this.primaryIcon = imageView;
        this.secondaryIcon = imageView2;
        this.contentFrame = linearLayout;
        this.coordinator = coordinatorLayout2;
        this.progressBar = progressBar;
        this.cardItem = cardItemBinding;
        this.frameContainer = frameLayout;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
