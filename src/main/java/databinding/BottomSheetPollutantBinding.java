/*
 * Finds the views of a history page by id under the given root and keeps them as fields. bind
 * looks up the twelve child ids one after another and stops at the first one missing, throwing
 * with that id's resource name. Only when all twelve are found does it cast the root to
 * NestedScrollView and build the binding. The constructor only stores its arguments.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;

import io.supercharge.shimmerlayout.ShimmerLayout;

import ro.ixtetec.ixtetec.R;

/**
 * Binding of bottom_sheet_pollutant, one history page (general index or pollutant): the bar chart
 * with its scroll arrows and loading state, last update, max and average, and the list of values.
 */
public final class BottomSheetPollutantBinding implements ViewBinding {
    public final NestedScrollView rootView;
    public final BarChart chartHistory;
    public final View chartLoading;
    public final LinearLayout containerValues;
    public final ImageView imageviewScrollLeft;
    public final ImageView imageviewScrollRight;
    public final ShimmerLayout layoutLoadingChart;
    public final ShimmerLayout loadingSkeleton;
    public final RecyclerView recyclerViewIndexes;
    public final TextView textAverage;
    public final TextView textLastUpdated;
    public final TextView textMax;
    public final TextView textviewNoData;

    /**
     * Stores each argument in the field of the same position. bind passes the chart skeleton
     * before the values skeleton, so the order of the arguments, not the names, keeps the two
     * ShimmerLayouts apart.
     */
    public BottomSheetPollutantBinding(NestedScrollView rootView, BarChart chartHistory, View chartLoading, LinearLayout containerValues, ImageView imageviewScrollLeft, ImageView imageviewScrollRight, ShimmerLayout layoutLoadingChart, ShimmerLayout loadingSkeleton, RecyclerView recyclerViewIndexes, TextView textAverage, TextView textLastUpdated, TextView textMax, TextView textviewNoData) {
        this.rootView = rootView;
        this.chartHistory = chartHistory;
        this.chartLoading = chartLoading;
        this.containerValues = containerValues;
        this.imageviewScrollLeft = imageviewScrollLeft;
        this.imageviewScrollRight = imageviewScrollRight;
        this.layoutLoadingChart = layoutLoadingChart;
        this.loadingSkeleton = loadingSkeleton;
        this.recyclerViewIndexes = recyclerViewIndexes;
        this.textAverage = textAverage;
        this.textLastUpdated = textLastUpdated;
        this.textMax = textMax;
        this.textviewNoData = textviewNoData;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * The result holds direct references to views under view, so it is valid only as long as that
     * hierarchy is.
     */
    public static BottomSheetPollutantBinding bind(View view) {
        // Always holds the last id tried, so after a break the message below names exactly the
        // view that was missing.
        int id;
        // Every failed lookup breaks out of this labelled block to the throw. Reaching the return
        // means all twelve views were found.
        missingId: {
            id = R.id.chart_history;
            // findChildViewById searches the root's children and their descendants but never the
            // root itself. A root that is not a ViewGroup finds nothing, so bind then fails on
            // this first id.
            BarChart chart = ViewBindings.findChildViewById(view, id);
            if (chart == null) break missingId;
            id = R.id.chart_loading;
            View chartLoading = ViewBindings.findChildViewById(view, id);
            if (chartLoading == null) break missingId;
            id = R.id.container_values;
            LinearLayout values = ViewBindings.findChildViewById(view, id);
            if (values == null) break missingId;
            // The arrows have ids scroll_left and scroll_right and are stored in
            // imageviewScrollLeft and imageviewScrollRight.
            id = R.id.scroll_left;
            ImageView left = ViewBindings.findChildViewById(view, id);
            if (left == null) break missingId;
            id = R.id.scroll_right;
            ImageView right = ViewBindings.findChildViewById(view, id);
            if (right == null) break missingId;
            // chart_loading_skeleton ends up in layoutLoadingChart, and values_loading_skeleton,
            // found next, in loadingSkeleton.
            id = R.id.chart_loading_skeleton;
            ShimmerLayout chartSkeleton = ViewBindings.findChildViewById(view, id);
            if (chartSkeleton == null) break missingId;
            id = R.id.values_loading_skeleton;
            ShimmerLayout valuesSkeleton = ViewBindings.findChildViewById(view, id);
            if (valuesSkeleton == null) break missingId;
            // values_list is the list that the binding exposes as recyclerViewIndexes.
            id = R.id.values_list;
            RecyclerView list = ViewBindings.findChildViewById(view, id);
            if (list == null) break missingId;
            id = R.id.text_average;
            TextView average = ViewBindings.findChildViewById(view, id);
            if (average == null) break missingId;
            id = R.id.text_last_updated;
            TextView lastUpdated = ViewBindings.findChildViewById(view, id);
            if (lastUpdated == null) break missingId;
            id = R.id.text_max;
            TextView max = ViewBindings.findChildViewById(view, id);
            if (max == null) break missingId;
            id = R.id.text_no_data;
            TextView noData = ViewBindings.findChildViewById(view, id);
            if (noData == null) break missingId;
            // The cast comes after all lookups, so a root of another type throws
            // ClassCastException even when every child was found.
            return new BottomSheetPollutantBinding((NestedScrollView) view, chart, chartLoading, values, left, right, chartSkeleton, valuesSkeleton, list, average, lastUpdated, max, noData);
        }
        // Reached only through a break. If text_max is absent, the message reads "Missing required
        // view with ID: " followed by the package, ":id/text_max"; getResourceName itself throws
        // if the id has no entry in the view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
