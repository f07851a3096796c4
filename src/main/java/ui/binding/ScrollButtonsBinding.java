package ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/**
 * Only the root and both buttons are stored. The image and two text views are accepted but
 * dropped.
 */
public final class ScrollButtonsBinding implements ViewBinding {
    public final MaterialButton buttonPrimary;
    public final MaterialButton buttonSecondary;
    public final ScrollView rootView;

    public ScrollButtonsBinding(ScrollView scrollView, MaterialButton materialButton, MaterialButton materialButton2, ImageView imageView, TextView textView, TextView textView2) {
        this.rootView = scrollView;
        this.buttonPrimary = materialButton;
        this.buttonSecondary = materialButton2;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
