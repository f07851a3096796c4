/*
 * Holds a list screen's views under a ConstraintLayout root. There is no bind method;
 * CoordinatorScreenBinding.bind constructs it from ids looked up across its own tree.
 */
package ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ro.ixtetec.ixtetec.ui.views.FragmentToolbarLayout;

public final class ListScreenBinding implements ViewBinding {
    public final ConstraintLayout footer;
    public final ConstraintLayout header;
    public final ImageView icon;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final ConstraintLayout rootView;
    public final TextView titleText;
    public final FragmentToolbarLayout toolbar;

    /**
     * Arguments are kept by position: the third and fourth ConstraintLayouts become header and
     * footer, and the first TextView becomes the title. The second ConstraintLayout, the
     * FrameLayout and the second TextView are dropped, so callers may pass null for them.
     */
    public ListScreenBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ImageView imageView, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, ProgressBar progressBar, FrameLayout frameLayout, RecyclerView recyclerView, TextView textView, TextView textView2, FragmentToolbarLayout fragmentToolbarLayout) {
        this.rootView = constraintLayout;
        this.icon = imageView;
        this.header = constraintLayout3;
        this.footer = constraintLayout4;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleText = textView;
        this.toolbar = fragmentToolbarLayout;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
