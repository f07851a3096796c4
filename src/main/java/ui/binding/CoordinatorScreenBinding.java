/*
 * Wires a coordinator screen from its inflated tree. bind looks up the bottom sheet, then builds a
 * list screen binding and a type 1 search bar binding from inner ids, and then the outer binding.
 * Last it sets bottomSheet, carousel and linear, which have no constructor parameters. The search
 * bar and the list screen are each shared by several alias fields, so every alias refers to the
 * same binding instance.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import ro.ixtetec.ixtetec.R;
import ro.ixtetec.ixtetec.ui.views.FragmentToolbarLayout;

/**
 * Holds two nested bindings, listScreen and cardItem. rootView is the outer CoordinatorLayout,
 * distinct from coordinator. getRoot() returns rootView, and the fragment container argument is not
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
    /** The search bar (cardItem) under the names its users give it. */
    public final CardItemBinding filterBinding;
    public final CardItemBinding includeFilter;
    public final CardItemBinding stationsSearchbar;
    /** The bottom sheet's list screen (listScreen). */
    public final ListScreenBinding listBinding;
    /** The bottom sheet, the carousel and its container. */
    public ConstraintLayout bottomSheet;
    public RecyclerView carousel;
    public LinearLayout linear;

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
        this.filterBinding = cardItemBinding;
        this.includeFilter = cardItemBinding;
        this.stationsSearchbar = cardItemBinding;
        this.listBinding = listScreenBinding;
    }

    public static CoordinatorScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters while attach stays false. The root is added
        // manually only when requested, so passing attachToParent with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.coordinator_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CoordinatorScreenBinding bind(View view) {
        ConstraintLayout sheet = view.findViewById(R.id.bottomSheet);
        // All lookups use findViewById, which searches the whole tree, so these ids need not be
        // direct children. The second ConstraintLayout, the FrameLayout and the second TextView
        // are passed as null because ListScreenBinding does not store them.
        ListScreenBinding list = new ListScreenBinding(view.findViewById(R.id.list_screen), null,
            view.findViewById(R.id.image_list_icon), view.findViewById(R.id.list_header), view.findViewById(R.id.list_footer),
            view.findViewById(R.id.progress_list), null, view.findViewById(R.id.stations_list),
            view.findViewById(R.id.text_list_title), null, view.findViewById(R.id.toolbar_list));
        // bar must exist, because the search views are looked up inside it and the cast makes it
        // the LinearLayout root of the search binding.
        View bar = view.findViewById(R.id.include_filter);
        CardItemBinding search = new CardItemBinding((LinearLayout) bar, (MaterialCardView) bar.findViewById(R.id.card_search),
            (android.widget.EditText) bar.findViewById(R.id.input_search), (ImageView) bar.findViewById(R.id.image_search),
            (ImageView) bar.findViewById(R.id.image_search_state), (RecyclerView) bar.findViewById(R.id.list_search));
        // searchField is the same EditText as input, cast once here so callers need not cast.
        // panel and the close icon have no constructor slot, so they are set here.
        search.searchField = (android.widget.EditText) search.input;
        search.panel = bar.findViewById(R.id.panel_search);
        search.imageviewClose = bar.findViewById(R.id.image_search_close);
        // The view found by R.id.map fills the FragmentContainerView argument, which the
        // constructor drops.
        CoordinatorScreenBinding binding = new CoordinatorScreenBinding((CoordinatorLayout) view, list,
            view.findViewById(R.id.button_my_location), view.findViewById(R.id.button_legend),
            view.findViewById(R.id.content_frame), view.findViewById(R.id.coordinator), view.findViewById(R.id.progress_map),
            view.findViewById(R.id.map), search, view.findViewById(R.id.lyt_station_info));
        // bottomSheet was looked up at the start of bind but is assigned only now, after
        // construction.
        binding.bottomSheet = sheet;
        binding.carousel = view.findViewById(R.id.carousel);
        binding.linear = view.findViewById(R.id.carousel_container);
        return binding;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
