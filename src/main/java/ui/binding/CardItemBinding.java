/*
 * Binds one of two row layouts, told apart by layoutType. The constructor taking three TextViews
 * sets type 0, and the one taking an EditText, two ImageViews and a RecyclerView sets type 1. The
 * shared Object fields hold different view classes for each type, so callers must cast according
 * to layoutType. The type 1 extras stay null unless they are set after construction, as
 * CoordinatorScreenBinding.bind does.
 */
package ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import ro.ixtetec.ixtetec.R;

public final class CardItemBinding implements ViewBinding {
    public final int layoutType;
    public final LinearLayout rootView;
    /**
     * Type 0 stores the second LinearLayout here and type 1 the MaterialCardView. Likewise input,
     * subtitle and list hold TextViews in type 0, and an EditText, an ImageView and a RecyclerView
     * in type 1.
     */
    public final Object filterCardView;
    public final ImageView icon;
    public final Object input;
    public final Object subtitle;
    public final Object list;
    /** Type 1: the search field (input), the result panel and the clear button. */
    public EditText searchField;
    public MaterialCardView panel;
    public ImageView imageviewClose;
    /** Type 0: the county line of a search result. */
    public TextView textviewStationCounty;

    public CardItemBinding(LinearLayout linearLayout, LinearLayout linearLayout2, ImageView imageView, TextView textView, TextView textView2, TextView textView3) {
        this.layoutType = 0;
        this.rootView = linearLayout;
        this.filterCardView = linearLayout2;
        this.icon = imageView;
        this.input = textView;
        this.subtitle = textView2;
        this.list = textView3;
    }

    public CardItemBinding(LinearLayout linearLayout, MaterialCardView materialCardView, EditText editText, ImageView imageView, ImageView imageView2, RecyclerView recyclerView) {
        this.layoutType = 1;
        this.rootView = linearLayout;
        this.filterCardView = materialCardView;
        this.input = editText;
        this.icon = imageView;
        this.subtitle = imageView2;
        this.list = recyclerView;
    }

    public LinearLayout getContainer() {
        // Both branches return rootView, so layoutType does not change the result.
        switch (this.layoutType) {
            case 0:
                return this.rootView;
            default:
                return this.rootView;
        }
    }

    @Override
    public View getRoot() {
        switch (this.layoutType) {
            case 0:
                return getContainer();
            default:
                return getContainer();
        }
    }

    /** A search result row (card_item, type 0). */
    public static CardItemBinding bind(View view) {
        // Lookups use findViewById without checks, so a missing id leaves that slot null instead
        // of throwing. view serves as both the root and the filter card.
        CardItemBinding binding = new CardItemBinding((LinearLayout) view, (LinearLayout) view, view.findViewById(R.id.image_result),
            view.findViewById(R.id.text_result_location), view.findViewById(R.id.text_result_county), view.findViewById(R.id.text_result_name));
        binding.textviewStationCounty = (TextView) binding.subtitle;
        return binding;
    }
}
