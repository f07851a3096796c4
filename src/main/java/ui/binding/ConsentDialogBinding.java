/*
 * Holds a dialog's ConstraintLayout root and its two MaterialButtons; the constructor discards the
 * ImageView and the two TextViews it is also given, and getRoot returns the root.
 */
package ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class ConsentDialogBinding implements ViewBinding {
    public final MaterialButton buttonPrimary;
    public final MaterialButton buttonSecondary;
    public final ConstraintLayout rootView;

    /**
     * There is no bind method here, so callers must pass the root and both buttons themselves.
     */
    public ConsentDialogBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, MaterialButton materialButton2, ImageView imageView, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.buttonPrimary = materialButton;
        this.buttonSecondary = materialButton2;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
