/*
 * Holds the four views of one level-list row so the adapter fills them without further lookups;
 * the ConstraintLayout passed first is the row's item view that getRoot() returns.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** A row of the legend's level list (LevelListAdapter): icon, title and subtitle. */
public final class ItemStationBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;

    public ItemStationBinding(ConstraintLayout root, ImageView icon, TextView title, TextView subtitle) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
