package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** A detailed row of the legend's second list (MultiTypeLevelAdapter): the compact row plus a detail. */
public final class DetailedItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView icon;
    public final TextView title;
    public final TextView value;
    public final TextView detail;
    public final TextView extra;
    public final TextView extra2;

    public DetailedItemBinding(ConstraintLayout root, ImageView icon, TextView title, TextView value, TextView detail,
            TextView extra, TextView extra2) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.value = value;
        this.detail = detail;
        this.extra = extra;
        this.extra2 = extra2;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
