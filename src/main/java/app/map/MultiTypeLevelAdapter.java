/*
 * RecyclerView adapter that shows AirQualityLevel entries in two row layouts. getItemViewType
 * picks the layout from the position. onCreateViewHolder inflates that layout, looks up its
 * required children and wraps them in a CompactItemHolder or DetailedItemHolder, throwing with the
 * first missing child's resource name if one is absent. onBindViewHolder passes the item at the
 * position to the holder's bind, which fills the texts and icon from the item's resource ids. The
 * list is kept as given, and nothing here notifies the view when it changes.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.List;

import app.airquality.AirQualityLevel;
import kotlin.jvm.internal.Intrinsics;
import ui.binding.CompactItemBinding;
import ui.binding.DetailedItemBinding;

/**
 * Two row layouts: positions 0 and 1 get the compact row, every later position the detailed row.
 * Both layouts share the icon and title ids.
 */
public final class MultiTypeLevelAdapter extends RecyclerView.Adapter {

    /**
     * Positions index straight into this list, so it must not shrink unless the owner notifies the
     * adapter.
     */
    public final List<AirQualityLevel> items;

    public MultiTypeLevelAdapter(List<? extends AirQualityLevel> items) {
        this.items = (List<AirQualityLevel>) items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent throws NullPointerException here, before anything is inflated.
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Starts at the title id: in both branches a missing title is the only failure that leaves
        // this value unchanged.
        int missingId = 2131296887;
        // Type 0 is returned by getItemViewType only for the first two positions.
        if (viewType == 0) {
            // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
            // the layout params.
            View view = inflater.inflate(2131492950, parent, false);
            ImageView icon = (ImageView) ViewBindings.findChildViewById(view, 2131296574);
            if (icon != null) {
                TextView title = (TextView) ViewBindings.findChildViewById(view, 2131296887);
                if (title != null) {
                    missingId = 2131296888;
                    TextView value = (TextView) ViewBindings.findChildViewById(view, 2131296888);
                    if (value != null) {
                        missingId = 2131296894;
                        TextView extra = (TextView) ViewBindings.findChildViewById(view, 2131296894);
                        if (extra != null) {
                            // The inflated root is cast to ConstraintLayout, so if the layout's
                            // root is anything else this throws ClassCastException.
                            CompactItemBinding binding = new CompactItemBinding((ConstraintLayout) view, icon, title, value, extra);
                            return new CompactItemHolder(binding);
                        }
                    }
                }
            } else {
                // A missing icon is reported under its own id.
                missingId = 2131296574;
            }
            // Reached when any of the four required compact-row children is absent.
            String resourceName = view.getResources().getResourceName(missingId);
            // Children are checked in the order icon, title, value, extra, so the message names
            // the first absent one. For example, a layout lacking both value and extra reports the
            // value id, because missingId was set to it just before its lookup.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Every type other than 0 gets the detailed layout, which has six required children.
        View view = inflater.inflate(2131492952, parent, false);
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, 2131296574);
        if (icon != null) {
            TextView title = (TextView) ViewBindings.findChildViewById(view, 2131296887);
            if (title != null) {
                missingId = 2131296889;
                TextView value = (TextView) ViewBindings.findChildViewById(view, 2131296889);
                if (value != null) {
                    missingId = 2131296891;
                    TextView detail = (TextView) ViewBindings.findChildViewById(view, 2131296891);
                    if (detail != null) {
                        missingId = 2131296895;
                        TextView extra = (TextView) ViewBindings.findChildViewById(view, 2131296895);
                        if (extra != null) {
                            missingId = 2131296896;
                            TextView extra2 = (TextView) ViewBindings.findChildViewById(view, 2131296896);
                            if (extra2 != null) {
                                DetailedItemBinding binding = new DetailedItemBinding((ConstraintLayout) view, icon, title, value, detail,
                                        extra, extra2);
                                return new DetailedItemHolder(binding);
                            }
                        }
                    }
                }
            }
        } else {
            missingId = 2131296574;
        }
        // Reached when any required detailed-row child is absent; the message names the first one
        // missing.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The first two rows use the compact layout, the rest the detailed one.
    @Override
    public int getItemViewType(int position) {
        int type;
        // With two or fewer items, only compact rows are created; an empty list creates no rows at
        // all.
        if (position == 0 || position == 1) {
            type = 0;
        } else {
            type = 1;
        }
        return type;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's own class picks how the row is filled, so the view type is not checked
        // again here.
        BaseItemHolder itemHolder = (BaseItemHolder) holder;
        // The cast runs first, so a null holder gets through the cast and is rejected here.
        Intrinsics.checkNotNullParameter(itemHolder, "holder");
        // items.get throws IndexOutOfBoundsException if the list shrank without the adapter being
        // told.
        itemHolder.bind(items.get(position));
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public final class CompactItemHolder extends BaseItemHolder {
        /**
         * Typed reference to the same binding as the base field, so bind can reach the compact-row
         * views.
         */
        public final CompactItemBinding compactBinding;

        public CompactItemHolder(CompactItemBinding binding) {
            super(binding);
            this.compactBinding = binding;
        }

        @Override
        public void bind(AirQualityLevel item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // The title text comes from labelResId, while the value text below comes from
            // titleResId.
            compactBinding.title.setText(context.getString(item.labelResId));
            TextView valueView = compactBinding.value;
            Number stringRes = item.titleResId;
            // A null titleResId shows an empty value in compact rows; detailed rows show "-"
            // instead.
            String valueText = stringRes != null ? context.getString(stringRes.intValue()) : "";
            if (valueText == null) valueText = "";
            valueView.setText(valueText);
            // The icon is set on every bind, so a recycled row never keeps the previous item's
            // icon.
            compactBinding.icon.setImageResource(item.iconResId);
        }
    }

    public final class DetailedItemHolder extends BaseItemHolder {
        public final DetailedItemBinding detailedBinding;

        public DetailedItemHolder(DetailedItemBinding binding) {
            super(binding);
            this.detailedBinding = binding;
        }

        @Override
        public void bind(AirQualityLevel item) {
            Intrinsics.checkNotNullParameter(item, "item");
            detailedBinding.title.setText(context.getString(item.labelResId));
            TextView valueView = detailedBinding.value;
            Number stringRes = item.titleResId;
            // Detailed rows show "-" when titleResId is null.
            String valueText = stringRes != null ? context.getString(stringRes.intValue()) : "-";
            if (valueText == null) valueText = "-";
            valueView.setText(valueText);
            TextView detailView = detailedBinding.detail;
            Number stringRes2 = item.detailResId;
            // detailResId follows the same rule: null shows "-".
            String detailText = stringRes2 != null ? context.getString(stringRes2.intValue()) : "-";
            if (detailText == null) detailText = "-";
            detailView.setText(detailText);
            detailedBinding.icon.setImageResource(item.iconResId);
        }
    }

    /**
     * Holds the binding and its root's context for subclasses; each subclass also keeps its own
     * typed binding.
     */
    public abstract static class BaseItemHolder extends RecyclerView.ViewHolder {
        public final ViewBinding binding;
        public final Context context;

        public BaseItemHolder(ViewBinding binding) {
            // The binding's root becomes the item view that RecyclerView recycles between
            // positions.
            super(binding.getRoot());
            this.binding = binding;
            // The context is read once at construction and checked for null.
            Context context = binding.getRoot().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
            this.context = context;
        }

        /**
         * Called on every bind, including for recycled holders, so each implementation must set
         * every view it fills.
         */
        public abstract void bind(AirQualityLevel item);
    }
}
