/*
 * Holds a FrameLayout root and its label TextView; the constructor drops its second FrameLayout
 * argument, and there is no bind method.
 */
package ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class MessageBinding implements ViewBinding {
    public final TextView label;
    public final FrameLayout rootView;

    public MessageBinding(FrameLayout frameLayout, FrameLayout frameLayout2, TextView textView) {
        this.rootView = frameLayout;
        this.label = textView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
