package ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/**
 * textTop and textBottom are the second and third TextViews. The first and fourth, the layout and
 * the image are not kept.
 */
public final class ScrollTextBinding implements ViewBinding {
    public final MaterialButton button;
    public final ScrollView rootView;
    public final TextView textBottom;
    public final TextView textTop;

    public ScrollTextBinding(ScrollView scrollView, MaterialButton materialButton, LinearLayout linearLayout, ImageView imageView, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = scrollView;
        this.button = materialButton;
        this.textTop = textView2;
        this.textBottom = textView3;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
