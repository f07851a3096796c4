package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import ro.ixtetec.ixtetec.ui.views.IndexFrameLayout;

/**
 * Binding of a pollutant tile (item_pollutant), built by PollutantAdapter: the frame that shows the
 * level colour, the pollutant's icon, name and level, and the level indicator.
 */
public final class ItemPollutantBinding implements ViewBinding {
    public final IndexFrameLayout root;
    public final MaterialCardView card;
    public final ImageView icon;
    public final ImageView indicator;
    public final ImageView extraIcon;
    public final IndexFrameLayout frame;
    public final TextView title;
    public final TextView valueText;

    public ItemPollutantBinding(IndexFrameLayout root, MaterialCardView card, ImageView icon, ImageView indicator, ImageView extraIcon, IndexFrameLayout frame, TextView title, TextView valueText) {
        this.root = root;
        this.card = card;
        this.icon = icon;
        this.indicator = indicator;
        this.extraIcon = extraIcon;
        this.frame = frame;
        this.title = title;
        this.valueText = valueText;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
