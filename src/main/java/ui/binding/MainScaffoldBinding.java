package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import ro.ixtetec.ixtetec.ui.views.FragmentToolbarLayout;

/**
 * The passed View, FrameLayout and second ConstraintLayout are not kept. toolbar comes from the
 * last argument.
 */
public final class MainScaffoldBinding implements l1.a_2 {
    public final AppBarLayout appBar;
    public final BottomNavigationView bottomNavigation;
    public final ConstraintLayout rootView;
    public final FragmentToolbarLayout toolbar;

    public MainScaffoldBinding(ConstraintLayout constraintLayout, AppBarLayout appBarLayout, View view, BottomNavigationView bottomNavigationView, FrameLayout frameLayout, ConstraintLayout constraintLayout2, FragmentToolbarLayout fragmentToolbarLayout) {
        this.rootView = constraintLayout;
        this.appBar = appBarLayout;
        this.bottomNavigation = bottomNavigationView;
        this.toolbar = fragmentToolbarLayout;
    }

    @Override
    public View b() {
        return this.rootView;
    }
}
