package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import io.supercharge.shimmerlayout.ShimmerLayout;

import ro.ixtetec.ixtetec.R;

/**
 * Binding of fragment_pollutant, the pollutant screen: its level header, the pollutant's name,
 * description and recommendations, the period tabs and pages.
 */
public final class FragmentPollutantBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ViewPager2 historyPager;
    public final ImageView imageviewPollutantDetails;
    public final ShimmerLayout loadingSkeleton;
    public final ShimmerLayout loadingSkeletonHeader;
    public final ImageView pollutantHeaderIcon;
    public final LinearProgressIndicator pollutantHeaderLevelProgress;
    public final ImageView pollutantIcon;
    public final TabLayout tabs;
    public final TextView textviewIndexDescription;
    public final TextView textviewIndexTitle;
    public final TextView textviewPollutantDescription;
    public final TextView textviewPollutantName;
    public final TextView textviewPollutantRecommendations;

    public FragmentPollutantBinding(LinearLayout rootView, ViewPager2 historyPager, ImageView imageviewPollutantDetails, ShimmerLayout loadingSkeleton, ShimmerLayout loadingSkeletonHeader, ImageView pollutantHeaderIcon, LinearProgressIndicator pollutantHeaderLevelProgress, ImageView pollutantIcon, TabLayout tabs, TextView textviewIndexDescription, TextView textviewIndexTitle, TextView textviewPollutantDescription, TextView textviewPollutantName, TextView textviewPollutantRecommendations) {
        this.rootView = rootView;
        this.historyPager = historyPager;
        this.imageviewPollutantDetails = imageviewPollutantDetails;
        this.loadingSkeleton = loadingSkeleton;
        this.loadingSkeletonHeader = loadingSkeletonHeader;
        this.pollutantHeaderIcon = pollutantHeaderIcon;
        this.pollutantHeaderLevelProgress = pollutantHeaderLevelProgress;
        this.pollutantIcon = pollutantIcon;
        this.tabs = tabs;
        this.textviewIndexDescription = textviewIndexDescription;
        this.textviewIndexTitle = textviewIndexTitle;
        this.textviewPollutantDescription = textviewPollutantDescription;
        this.textviewPollutantName = textviewPollutantName;
        this.textviewPollutantRecommendations = textviewPollutantRecommendations;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static FragmentPollutantBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_pollutant, null, false));
    }

    public static FragmentPollutantBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.pollutant_pager;
            ViewPager2 pager = ViewBindings.findChildViewById(view, id);
            if (pager == null) break missingId;
            id = R.id.pollutant_details_toggle;
            ImageView toggle = ViewBindings.findChildViewById(view, id);
            if (toggle == null) break missingId;
            id = R.id.pollutant_loading_skeleton;
            ShimmerLayout skeleton = ViewBindings.findChildViewById(view, id);
            if (skeleton == null) break missingId;
            id = R.id.pollutant_header_loading_skeleton;
            ShimmerLayout headerSkeleton = ViewBindings.findChildViewById(view, id);
            if (headerSkeleton == null) break missingId;
            id = R.id.pollutant_header_icon;
            ImageView headerIcon = ViewBindings.findChildViewById(view, id);
            if (headerIcon == null) break missingId;
            id = R.id.pollutant_header_level;
            LinearProgressIndicator level = ViewBindings.findChildViewById(view, id);
            if (level == null) break missingId;
            id = R.id.pollutant_icon;
            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon == null) break missingId;
            id = R.id.pollutant_tabs;
            TabLayout tabs = ViewBindings.findChildViewById(view, id);
            if (tabs == null) break missingId;
            id = R.id.pollutant_index_description;
            TextView indexDescription = ViewBindings.findChildViewById(view, id);
            if (indexDescription == null) break missingId;
            id = R.id.pollutant_index_title;
            TextView indexTitle = ViewBindings.findChildViewById(view, id);
            if (indexTitle == null) break missingId;
            id = R.id.pollutant_description;
            TextView description = ViewBindings.findChildViewById(view, id);
            if (description == null) break missingId;
            id = R.id.pollutant_name;
            TextView name = ViewBindings.findChildViewById(view, id);
            if (name == null) break missingId;
            id = R.id.pollutant_recommendations;
            TextView recommendations = ViewBindings.findChildViewById(view, id);
            if (recommendations == null) break missingId;
            return new FragmentPollutantBinding((LinearLayout) view, pager, toggle, skeleton, headerSkeleton, headerIcon, level, icon, tabs, indexDescription, indexTitle, description, name, recommendations);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
