/*
 * Holds a scrollable text screen with an accept button, a closing row and two text blocks. inflate
 * creates the scroll_text tree and builds the binding directly, because there is no bind method.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import ro.ixtetec.ixtetec.R;

/**
 * textTop and textBottom are the second and third TextViews. The first and fourth are not kept.
 */
public final class ScrollTextBinding implements ViewBinding {
    public final MaterialButton button;
    public final ScrollView rootView;
    public final TextView textBottom;
    public final TextView textTop;
    /** The closing row and its icon. */
    public final LinearLayout linearLayout;
    public final ImageView imageView;

    public ScrollTextBinding(ScrollView scrollView, MaterialButton materialButton, LinearLayout linearLayout, ImageView imageView, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = scrollView;
        this.button = materialButton;
        this.textTop = textView2;
        this.textBottom = textView3;
        this.linearLayout = linearLayout;
        this.imageView = imageView;
    }

    public static ScrollTextBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.scroll_text, null, false);
        // Lookups are unchecked findViewById calls, so a missing id leaves its field null. The
        // title view fills the first TextView slot, which is dropped, and the fourth slot is
        // passed as null.
        return new ScrollTextBinding((ScrollView) view, view.findViewById(R.id.button_scroll_accept),
            view.findViewById(R.id.row_scroll_close), view.findViewById(R.id.image_scroll_close),
            view.findViewById(R.id.text_scroll_title), view.findViewById(R.id.text_scroll_top),
            view.findViewById(R.id.text_scroll_bottom), null);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
