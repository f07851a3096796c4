/*
 * Binds station pollutants into cards for a RecyclerView: onCreateViewHolder inflates the item
 * layout and checks every required child, and onBindViewHolder fills title, pollutant icon, level
 * indicator, frame colors and value text from the pollutant's latest reading. The air-quality
 * level comes from that reading's code, and only the pollutant matching selectedPollutantId gets
 * its frame tinted with the level color. Clicks go through StationClickListener kind 0 to
 * onItemClick, which must be assigned before the first click.
 */
package app.ui.stations;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.card.MaterialCardView;

import java.util.List;

import app.airquality.AirQualityLevel;
import app.util.ScreenMetrics;

import ro.ixtetec.ixtetec.domain.model.stations.StationInfoKt;
import ro.ixtetec.ixtetec.domain.model.stations.StationInfoPollutant;
import ro.ixtetec.ixtetec.domain.model.stations.StationInfoPollutantValue;
import ro.ixtetec.ixtetec.ui.views.IndexFrameLayout;

import ui.binding.ItemPollutantBinding;

public final class PollutantAdapter extends RecyclerView.Adapter {
    /**
     * Left null by the constructor; StationClickListener throws
     * UninitializedPropertyAccessException if a card is clicked before this is set.
     */
    public Function1<? super StationInfoPollutant, Unit> onItemClick;
    public final List<StationInfoPollutant> pollutants;
    public final int selectedPollutantId;

    public PollutantAdapter(List<StationInfoPollutant> pollutants, int selectedPollutantId) {
        this.pollutants = pollutants;
        this.selectedPollutantId = selectedPollutantId;
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public int getItemCount() {
        return this.pollutants.size();
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int levelIndex;
        PollutantViewHolder holder = (PollutantViewHolder)viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        StationInfoPollutant pollutant = this.pollutants.get(position);
        Intrinsics.checkNotNullParameter(pollutant, "pollutant");
        // A new listener per bind carries this position's pollutant, so a recycled holder reports
        // the row it now shows.
        holder.binding.root.setOnClickListener(new StationClickListener(this, pollutant, 0));
        holder.binding.title.setText(pollutant.getName());
        // A pollutant with no values gets only its listener and title; everything below reads the
        // last value.
        if(!pollutant.getValues().isEmpty()) {
            // The last entry of getValues() is taken as the most recent reading.
            StationInfoPollutantValue latestValue = CollectionsKt.last(pollutant.getValues());
            AirQualityLevel.Companion levelCompanion = AirQualityLevel.Companion;
            Integer code = latestValue.getCode();
            // A reading without a code is looked up as index -1.
            if(code == null) {
                levelIndex = -1;
            }
            else {
                levelIndex = code.intValue();
            }
            AirQualityLevel level = levelCompanion.fromIndex(levelIndex);
            ItemPollutantBinding binding = holder.binding;
            RequestBuilder iconRequest = Glide.with(holder.context).load(StationInfoKt.getPollutantIconResId(pollutant.getPollutantId()));
            // The pollutant icon is scaled to 30dp square and the level indicator to 28dp, both
            // center-cropped, so Glide loads them at those pixel sizes.
            int iconSize = ScreenMetrics.dpToPx(30);
            ((RequestBuilder)((RequestBuilder)iconRequest.override(iconSize, iconSize)).centerCrop()).into(binding.icon);
            RequestBuilder indicatorRequest = Glide.with(holder.context).load(level.iconResId);
            int indicatorSize = ScreenMetrics.dpToPx(28);
            ((RequestBuilder)((RequestBuilder)indicatorRequest.override(indicatorSize, indicatorSize)).centerCrop()).into(binding.indicator);
            int pollutantId = pollutant.getPollutantId();
            // An index of -1 stands for NoData
            if(pollutantId != this.selectedPollutantId || level.aqiIndex == -1) {
                IndexFrameLayout frame = holder.binding.frame;
                Resources resources = holder.context.getResources();
                frame.setFrameColor(ResourcesCompat.getColor(resources, 2131034155, null));
            }
            else {
                holder.binding.frame.setFrameColor(level.getColor());
            }
            IndexFrameLayout frame = holder.binding.frame;
            Resources resources = holder.context.getResources();
            // The body color is the same resource for every row, whatever the level.
            frame.setBodyColor(ResourcesCompat.getColor(resources, 2131034173, null));
            // Without a code the text is the level's own label and binding ends; with a code the
            // level text is formatted into a string resource.
            if(latestValue.getCode() == null) {
                binding.valueText.setText(holder.binding.root.getContext().getText(level.labelResId));
                return;
            }
            binding.valueText.setText(holder.binding.root.getContext().getString(2131820700, new Object[]{level.levelText()}));
        }
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(2131492948, parent, false);
        int missingId = 2131296556;
        MaterialCardView card = (MaterialCardView)ViewBindings.findChildViewById(view, 2131296556);
        if(card != null) {
            missingId = 2131296567;
            ImageView firstImage = (ImageView)ViewBindings.findChildViewById(view, 2131296567);
            if(firstImage != null) {
                missingId = 2131296575;
                ImageView secondImage = (ImageView)ViewBindings.findChildViewById(view, 2131296575);
                if(secondImage != null) {
                    missingId = 2131296580;
                    ImageView thirdImage = (ImageView)ViewBindings.findChildViewById(view, 2131296580);
                    if(thirdImage != null) {
                        // The inflated root itself must be an IndexFrameLayout; it is passed to
                        // the binding twice.
                        IndexFrameLayout frameLayout = (IndexFrameLayout)view;
                        missingId = 2131296893;
                        TextView firstText = (TextView)ViewBindings.findChildViewById(view, 2131296893);
                        if(firstText != null) {
                            missingId = 2131296897;
                            TextView secondText = (TextView)ViewBindings.findChildViewById(view, 2131296897);
                            if(secondText != null) {
                                return new PollutantViewHolder(new ItemPollutantBinding(frameLayout, card, firstImage, secondImage, thirdImage, frameLayout, firstText, secondText));
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    public final class PollutantViewHolder extends RecyclerView.ViewHolder {
        public final ItemPollutantBinding binding;
        /**
         * The context is read once from the root view and reused for Glide requests and resource
         * lookups on every bind.
         */
        public final Context context;

        public PollutantViewHolder(ItemPollutantBinding binding) {
            super(binding.root);
            this.binding = binding;
            this.context = binding.root.getContext();
        }
    }
}
