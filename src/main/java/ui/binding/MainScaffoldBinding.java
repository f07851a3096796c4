/*
 * Binds the main_scaffold layout, a ConstraintLayout root whose app bar, bottom navigation and
 * toolbar are kept as fields. bind requires five children in order. The divider View and the
 * fragment container FrameLayout must exist but are not stored.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import ro.ixtetec.ixtetec.R;
import ro.ixtetec.ixtetec.ui.views.FragmentToolbarLayout;

public final class MainScaffoldBinding implements ViewBinding {
    public final AppBarLayout appBar;
    public final BottomNavigationView bottomNavigation;
    public final ConstraintLayout rootView;
    public final FragmentToolbarLayout toolbar;

    /**
     * The View, FrameLayout and second ConstraintLayout arguments are accepted but discarded.
     */
    public MainScaffoldBinding(ConstraintLayout constraintLayout, AppBarLayout appBarLayout, View view, BottomNavigationView bottomNavigationView, FrameLayout frameLayout, ConstraintLayout constraintLayout2, FragmentToolbarLayout fragmentToolbarLayout) {
        this.rootView = constraintLayout;
        this.appBar = appBarLayout;
        this.bottomNavigation = bottomNavigationView;
        this.toolbar = fragmentToolbarLayout;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static MainScaffoldBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root is returned detached.
        return bind(inflater.inflate(R.layout.main_scaffold, null, false));
    }

    public static MainScaffoldBinding bind(View view) {
        int id;
        // The labeled block lets any failed lookup break out with id still set to that lookup's
        // id. For example, a missing bottom_navigation is reported, and the fragment container and
        // toolbar are never searched.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
            if (appBar == null) break missingId;
            id = R.id.bottom_divider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider == null) break missingId;
            id = R.id.bottom_navigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(view, id);
            if (bottomNavigation == null) break missingId;
            id = R.id.fragmentContainerView;
            FrameLayout container = ViewBindings.findChildViewById(view, id);
            if (container == null) break missingId;
            id = R.id.toolbar;
            FragmentToolbarLayout toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) break missingId;
            // view is cast to ConstraintLayout twice, once for the root and once for the second
            // ConstraintLayout argument, which the constructor ignores.
            return new MainScaffoldBinding((ConstraintLayout) view, appBar, divider, bottomNavigation, container, (ConstraintLayout) view, toolbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
