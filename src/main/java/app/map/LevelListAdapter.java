/*
 * RecyclerView adapter that draws each air-quality level as a row with an icon, a title from a
 * string resource and the level's own text. onCreateViewHolder inflates the row and looks up its
 * three children by id, failing at once with the missing view's resource name; onBindViewHolder
 * fills a holder from the level at that position. The list is kept by reference, so changes to it
 * appear only after the adapter is notified.
 */
package app.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.util.List;

import app.airquality.AirQualityLevel;
import kotlin.jvm.internal.Intrinsics;
import ui.binding.ItemStationBinding;

/**
 * Shows one row per AirQualityLevel, in list order; getItemCount reads the list live, so it always
 * matches the list's current size.
 */
public final class LevelListAdapter extends RecyclerView.Adapter {

    /**
     * The same list object the caller passed; the cast from the wildcard type is unchecked and
     * makes no copy.
     */
    public final List<AirQualityLevel> items;

    public LevelListAdapter(List<? extends AirQualityLevel> items) {
        this.items = (List<AirQualityLevel>) items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131492953, parent, false);
        // missingId always holds the id being looked up, so the exception names the first child
        // that is absent.
        int missingId = 2131296574;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, 2131296574);
        if (icon != null) {
            missingId = 2131296887;
            TextView title = (TextView) ViewBindings.findChildViewById(view, 2131296887);
            if (title != null) {
                missingId = 2131296899;
                TextView subtitle = (TextView) ViewBindings.findChildViewById(view, 2131296899);
                if (subtitle != null) {
                    // The cast requires the inflated row root to be a ConstraintLayout, or it
                    // throws ClassCastException.
                    ItemStationBinding binding = new ItemStationBinding((ConstraintLayout) view, icon, title, subtitle);
                    // ItemHolder is an inner class, so each holder also keeps a reference to this
                    // adapter.
                    return new ItemHolder(binding);
                }
            }
        }
        // Reached only when a required child is missing; the message carries that child's resource
        // name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemHolder.
        ItemHolder itemHolder = (ItemHolder) holder;
        Intrinsics.checkNotNullParameter(itemHolder, "holder");
        // A null entry fails the not-null check with an exception instead of binding an empty row.
        AirQualityLevel item = items.get(position);
        Intrinsics.checkNotNullParameter(item, "item");
        // labelResId is resolved through the row's context, so the title follows that context's
        // resources and locale.
        itemHolder.binding.title.setText(itemHolder.context.getString(item.labelResId));
        // The subtitle comes from the item's own levelText, not from a string resource.
        itemHolder.binding.subtitle.setText(item.levelText());
        itemHolder.binding.icon.setImageResource(item.iconResId);
    }

    /**
     * Holds the bound row and its context; created only in onCreateViewHolder.
     */
    public final class ItemHolder extends RecyclerView.ViewHolder {
        public final ItemStationBinding binding;
        public final Context context;

        public ItemHolder(ItemStationBinding binding) {
            super(binding.root);
            this.binding = binding;
            // The context is read once per holder and reused for every string lookup while
            // binding.
            this.context = binding.root.getContext();
        }
    }
}
