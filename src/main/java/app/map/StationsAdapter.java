/*
 * RecyclerView adapter that shows one card per station from its own mutable list.
 * onCreateViewHolder inflates the card, binds each required child view into an ItemStationBinding
 * and adds a ripple foreground; onBindViewHolder fills that binding from the station's air-quality
 * level, name, distance, last update time and favourite flag. Row and favourite-button taps are
 * routed through listeners that receive this adapter and the bound station, while onItemClick and
 * onFavoriteClick hold callbacks assigned by the owner.
 */
package app.map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

import app.airquality.AirQualityLevel;
import binding.ItemStationBinding;
import ro.ixtetec.ixtetec.R;
import ro.ixtetec.ixtetec.domain.model.stations.Station;
import ro.ixtetec.ixtetec.domain.model.stations.StationKt;
import ro.ixtetec.ixtetec.ui.views.AqiContainerLayout;
import app.util.DateUtils;

/**
 * Holds no item state apart from the stations list and the two click callbacks.
 */
public final class StationsAdapter extends RecyclerView.Adapter {

    public final class StationViewHolder extends RecyclerView.ViewHolder {

        /**
         * getItemViewType is not overridden, so every row reports type 0.
         */
        public static final int DEFAULT_VIEW_TYPE = 0;

        public final ItemStationBinding binding;

        public final Context context;

        public StationViewHolder(ItemStationBinding itemStationBinding) {
            super(itemStationBinding.root);
            this.binding = itemStationBinding;
            // The root's context is kept for the string lookups done during each bind.
            this.context = itemStationBinding.root.getContext();
        }
    }

    /**
     * Backing list for getItemCount and bind; whoever changes it must notify the adapter so rows
     * redraw.
     */
    public final List<Station> stations = new ArrayList();

    /**
     * Callback taking the tapped station; null until assigned.
     */
    public Function1<? super Station, Unit> onItemClick;

    /**
     * Callback taking the station whose favourite button was tapped; null until assigned.
     */
    public Function1<? super Station, Unit> onFavoriteClick;

    @Override
    public int getItemCount() {
        return this.stations.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Unit shown;
        // The cast holds because onCreateViewHolder only ever returns StationViewHolder.
        StationViewHolder stationViewHolder = (StationViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(stationViewHolder, "holder");
        Station station = this.stations.get(position);
        Intrinsics.checkNotNullParameter(station, "station");
        // The level from the station's general index drives the icon, colours and texts below.
        AirQualityLevel fromIndex = AirQualityLevel.Companion.fromIndex(station.getGeneralIndex());
        String latestUpdate = station.getLatestUpdate();
        // A null latest update is passed as an empty string, so the formatter always gets a
        // non-null input.
        String formatDateTime = DateUtils.formatDateTime(latestUpdate != null ? latestUpdate : "", "yyyy-MM-dd'T'HH:mm:ssXXX", "HH:mm", null, 8);

        if (formatDateTime != null) {
            TextView lastUpdateView = stationViewHolder.binding.lastUpdateText;
            Intrinsics.checkNotNullExpressionValue(lastUpdateView, "binding.textviewIndexLastUpdate");
            // 0 is View.VISIBLE; it is set again on every bind because a recycled row may have
            // been hidden.
            lastUpdateView.setVisibility(0);
            stationViewHolder.binding.lastUpdateText.setText(stationViewHolder.context.getString(R.string.home_latest_update, formatDateTime));
            shown = Unit.INSTANCE;
        } else {
            shown = null;
        }
        // shown is null only when formatting returned null, so exactly one of the two visibility
        // branches runs.
        if (shown == null) {
            TextView lastUpdateView = stationViewHolder.binding.lastUpdateText;
            Intrinsics.checkNotNullExpressionValue(lastUpdateView, "binding.textviewIndexLastUpdate");
            // 8 is View.GONE, so the label takes no space when there is no time to show.
            lastUpdateView.setVisibility(8);
        }



        ItemStationBinding iStationBinding = stationViewHolder.binding;

        // The background is reset on every bind so a recycled row does not keep an earlier
        // drawable.
        iStationBinding.aqiContainer.setBackgroundDrawableRes(R.drawable.bg_aqi_indicator);
        iStationBinding.nameText.setText(station.getName());
        iStationBinding.iconView.setImageResource(fromIndex.iconResId);
        TextView distanceView = iStationBinding.distanceText;
        // The distance text comes from StationKt.getFormattedDistance inserted into a string
        // resource.
        distanceView.setText(stationViewHolder.binding.root.getContext().getString(R.string.stations_distance, StationKt.getFormattedDistance(station)));
        iStationBinding.aqiText.setText(stationViewHolder.context.getString(R.string.home_aqe_level, fromIndex.levelText()));
        // The same level colour is used for the AQI text, the description and the indicator.
        iStationBinding.aqiText.setTextColor(fromIndex.getColor());
        // The level is looked up again from the same index to read its label resource for the
        // status text.
        String string = stationViewHolder.context.getString(AirQualityLevel.Companion.fromIndex(station.getGeneralIndex()).labelResId);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(Pollut…eneralIndex).description)");
        iStationBinding.descriptionText.setText(stationViewHolder.context.getString(R.string.home_status, string));
        iStationBinding.descriptionText.setTextColor(fromIndex.getColor());
        iStationBinding.aqiContainer.setIndicatorColor(fromIndex.getColor());
        // The listener captures this row's station, so a recycled view always reports the station
        // it now shows.
        iStationBinding.root.setOnClickListener(new StationClickListener(this, station));
        // A filled star means the station is a favourite and an outline star means it is not; the
        // icon is set on every bind because rows are reused.
        iStationBinding.favoriteButton.setImageResource(station.isFavorite() ? R.drawable.ic_star_filled : R.drawable.ic_star_outline);
        // The favourite button gets its own listener, built with the extra argument 1.
        iStationBinding.favoriteButton.setOnClickListener(new app.ui.stations.StationClickListener(this, station, 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131492954, viewGroup, false);
        // Look up every required child view; the id of the first missing one is reported
        int missingId = 2131296341;
        AqiContainerLayout aqiContainer = (AqiContainerLayout) ViewBindings.findChildViewById(view, 2131296341);
        if (aqiContainer != null) {
            missingId = 2131296539;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, 2131296539);
            if (guideline != null) {
                missingId = 2131296570;
                ImageView firstImage = (ImageView) ViewBindings.findChildViewById(view, 2131296570);
                if (firstImage != null) {
                    missingId = 2131296574;
                    ImageView secondImage = (ImageView) ViewBindings.findChildViewById(view, 2131296574);
                    if (secondImage != null) {
                        missingId = 2131296576;
                        ImageView thirdImage = (ImageView) ViewBindings.findChildViewById(view, 2131296576);
                        if (thirdImage != null) {
                            missingId = 2131296884;
                            TextView firstText = (TextView) ViewBindings.findChildViewById(view, 2131296884);
                            if (firstText != null) {
                                missingId = 2131296886;
                                TextView secondText = (TextView) ViewBindings.findChildViewById(view, 2131296886);
                                if (secondText != null) {
                                    missingId = 2131296887;
                                    TextView thirdText = (TextView) ViewBindings.findChildViewById(view, 2131296887);
                                    if (thirdText != null) {
                                        missingId = 2131296890;
                                        TextView fourthText = (TextView) ViewBindings.findChildViewById(view, 2131296890);
                                        if (fourthText != null) {
                                            missingId = 2131296892;
                                            TextView fifthText = (TextView) ViewBindings.findChildViewById(view, 2131296892);
                                            if (fifthText != null) {
                                                missingId = 2131296926;
                                                TextView sixthText = (TextView) ViewBindings.findChildViewById(view, 2131296926);
                                                if (sixthText != null) {
                                                    // The inflated root is the card itself, so it
                                                    // becomes the binding's root.
                                                    MaterialCardView materialCardView = (MaterialCardView) view;
                                                    ItemStationBinding inflate = new ItemStationBinding(materialCardView,
                                                            aqiContainer, guideline, firstImage, secondImage, thirdImage,
                                                            firstText, secondText, thirdText, fourthText, fifthText,
                                                            sixthText);
                                                    Intrinsics.checkNotNullExpressionValue(materialCardView, "binding.root");
                                                    Context context = materialCardView.getContext();
                                                    // The ripple colour is read from the card's context
                                                    // so it follows that context's theme.
                                                    ColorStateList valueOf = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blueGray50));
                                                    Intrinsics.checkNotNullExpressionValue(valueOf, "valueOf(ContextCompat.ge…(context, rippleColorId))");
                                                    // Passing the card's background as the mask keeps
                                                    // the ripple inside the card's shape.
                                                    materialCardView.setForeground(new RippleDrawable(valueOf, null, materialCardView.getBackground()));
                                                    return new StationViewHolder(inflate);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId is updated before each lookup, so at this point it holds the id whose lookup
        // returned null, and the message names it.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
