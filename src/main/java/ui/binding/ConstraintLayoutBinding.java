package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Only the root is kept. The FrameLayout argument is not stored.
 */
public final class ConstraintLayoutBinding implements l1.a_2 {
    public final ConstraintLayout rootView;

    public ConstraintLayoutBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout) {
        this.rootView = constraintLayout;
    }

    @Override
    public View b() {
        return this.rootView;
    }
}
