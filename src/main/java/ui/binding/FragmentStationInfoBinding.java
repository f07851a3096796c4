package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.supercharge.shimmerlayout.ShimmerLayout;

import ro.ixtetec.ixtetec.R;
import ro.ixtetec.ixtetec.ui.views.AqiContainerLayout;
import ro.ixtetec.ixtetec.ui.views.IndexFrameLayout;

/**
 * Binding of fragment_station_info, one page of the station sheet: the index, the pollutant tiles,
 * the no-data panel and the recommendations, each with its loading skeleton.
 */
public final class FragmentStationInfoBinding implements ViewBinding {
    public final NestedScrollView rootView;
    public final AqiContainerLayout aqiContainer;
    public final LinearLayout containerPollutantsNoData;
    public final FrameLayout frame;
    public final ImageView helpButton;
    public final ImageView icon;
    public final IndexFrameLayout indexFrameLayout;
    public final ImageView infoButton;
    public final ShimmerLayout loadingSkeleton;
    public final ShimmerLayout loadingSkeletonPollutants;
    public final ShimmerLayout loadingSkeletonRecommendations;
    public final RecyclerView recyclerViewIndexes;
    public final RecyclerView recyclerviewRecommendations;
    public final TextView textviewIndexDescription;
    public final TextView textviewIndexTitle;

    public FragmentStationInfoBinding(NestedScrollView rootView, AqiContainerLayout aqiContainer, LinearLayout containerPollutantsNoData, FrameLayout frame, ImageView helpButton, ImageView icon, IndexFrameLayout indexFrameLayout, ImageView infoButton, ShimmerLayout loadingSkeleton, ShimmerLayout loadingSkeletonPollutants, ShimmerLayout loadingSkeletonRecommendations, RecyclerView recyclerViewIndexes, RecyclerView recyclerviewRecommendations, TextView textviewIndexDescription, TextView textviewIndexTitle) {
        this.rootView = rootView;
        this.aqiContainer = aqiContainer;
        this.containerPollutantsNoData = containerPollutantsNoData;
        this.frame = frame;
        this.helpButton = helpButton;
        this.icon = icon;
        this.indexFrameLayout = indexFrameLayout;
        this.infoButton = infoButton;
        this.loadingSkeleton = loadingSkeleton;
        this.loadingSkeletonPollutants = loadingSkeletonPollutants;
        this.loadingSkeletonRecommendations = loadingSkeletonRecommendations;
        this.recyclerViewIndexes = recyclerViewIndexes;
        this.recyclerviewRecommendations = recyclerviewRecommendations;
        this.textviewIndexDescription = textviewIndexDescription;
        this.textviewIndexTitle = textviewIndexTitle;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static FragmentStationInfoBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_station_info, null, false));
    }

    public static FragmentStationInfoBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.index_aqi_container;
            AqiContainerLayout aqi = ViewBindings.findChildViewById(view, id);
            if (aqi == null) break missingId;
            id = R.id.pollutants_no_data;
            LinearLayout noData = ViewBindings.findChildViewById(view, id);
            if (noData == null) break missingId;
            id = R.id.recommendations_frame;
            FrameLayout frame = ViewBindings.findChildViewById(view, id);
            if (frame == null) break missingId;
            id = R.id.index_help_button;
            ImageView help = ViewBindings.findChildViewById(view, id);
            if (help == null) break missingId;
            id = R.id.index_icon;
            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon == null) break missingId;
            id = R.id.index_frame;
            IndexFrameLayout indexFrame = ViewBindings.findChildViewById(view, id);
            if (indexFrame == null) break missingId;
            id = R.id.index_info_button;
            ImageView info = ViewBindings.findChildViewById(view, id);
            if (info == null) break missingId;
            id = R.id.index_loading_skeleton;
            ShimmerLayout skeleton = ViewBindings.findChildViewById(view, id);
            if (skeleton == null) break missingId;
            id = R.id.pollutants_loading_skeleton;
            ShimmerLayout pollutantsSkeleton = ViewBindings.findChildViewById(view, id);
            if (pollutantsSkeleton == null) break missingId;
            id = R.id.recommendations_loading_skeleton;
            ShimmerLayout recommendationsSkeleton = ViewBindings.findChildViewById(view, id);
            if (recommendationsSkeleton == null) break missingId;
            id = R.id.pollutants_list;
            RecyclerView pollutants = ViewBindings.findChildViewById(view, id);
            if (pollutants == null) break missingId;
            id = R.id.recommendations_list;
            RecyclerView recommendations = ViewBindings.findChildViewById(view, id);
            if (recommendations == null) break missingId;
            id = R.id.index_description;
            TextView description = ViewBindings.findChildViewById(view, id);
            if (description == null) break missingId;
            id = R.id.index_level;
            TextView level = ViewBindings.findChildViewById(view, id);
            if (level == null) break missingId;
            return new FragmentStationInfoBinding((NestedScrollView) view, aqi, noData, frame, help, icon, indexFrame, info, skeleton, pollutantsSkeleton, recommendationsSkeleton, pollutants, recommendations, description, level);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
