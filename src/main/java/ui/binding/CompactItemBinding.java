package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** A compact row of the legend's second list (MultiTypeLevelAdapter). */
public final class CompactItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView icon;
    public final TextView title;
    public final TextView value;
    public final TextView extra;

    public CompactItemBinding(ConstraintLayout root, ImageView icon, TextView title, TextView value, TextView extra) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
