/*
 * Resolves the station sheet's eight views below a LinearLayout root and wraps them in one object
 * whose fields the station screen reads. inflate() feeds a freshly built station_info layout into
 * bind(). bind() looks each id up in turn inside a labelled block, and any miss breaks out to a
 * single throw, so only a complete set reaches the constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import io.supercharge.shimmerlayout.ShimmerLayout;

import ro.ixtetec.ixtetec.R;

/**
 * Binding of station_info: the station sheet's header (name, coordinates, distance, favourite
 * star), its tabs and pages.
 */
public final class StationInfoBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView favoriteImage;
    public final ShimmerLayout loadingSkeleton;
    public final ProgressBar progressBar;
    public final TabLayout tabLayout;
    public final TextView textviewStationCoordinates;
    public final TextView textviewStationDistance;
    public final TextView textviewStationName;
    public final ViewPager2 viewPager;

    public StationInfoBinding(LinearLayout rootView, ImageView favoriteImage, ShimmerLayout loadingSkeleton, ProgressBar progressBar, TabLayout tabLayout, TextView textviewStationCoordinates, TextView textviewStationDistance, TextView textviewStationName, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.favoriteImage = favoriteImage;
        this.loadingSkeleton = loadingSkeleton;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.textviewStationCoordinates = textviewStationCoordinates;
        this.textviewStationDistance = textviewStationDistance;
        this.textviewStationName = textviewStationName;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static StationInfoBinding inflate(LayoutInflater inflater) {
        // Built without a parent, so the root's layout_ attributes are not applied and attaching
        // getRoot() to a container is up to the caller.
        return bind(inflater.inflate(R.layout.station_info, null, false));
    }

    public static StationInfoBinding bind(View view) {
        // Declared outside the block so the throw below can still read the last id tried.
        int id;
        // Each step sets id before searching, so a break leaves id naming the view that was
        // missing. If station_tabs is absent, the first three checks pass, the message carries
        // station_tabs's resource name, and the later views are never looked up.
        missingId: {
            id = R.id.station_favorite;
            ImageView favorite = ViewBindings.findChildViewById(view, id);
            if (favorite == null) break missingId;
            id = R.id.station_loading_skeleton;
            ShimmerLayout skeleton = ViewBindings.findChildViewById(view, id);
            if (skeleton == null) break missingId;
            // station_favorite_progress is the view that ends up in the progressBar field.
            id = R.id.station_favorite_progress;
            ProgressBar progress = ViewBindings.findChildViewById(view, id);
            if (progress == null) break missingId;
            id = R.id.station_tabs;
            TabLayout tabs = ViewBindings.findChildViewById(view, id);
            if (tabs == null) break missingId;
            id = R.id.station_coordinates;
            TextView coordinates = ViewBindings.findChildViewById(view, id);
            if (coordinates == null) break missingId;
            id = R.id.station_distance;
            TextView distance = ViewBindings.findChildViewById(view, id);
            if (distance == null) break missingId;
            id = R.id.station_name;
            TextView name = ViewBindings.findChildViewById(view, id);
            if (name == null) break missingId;
            id = R.id.station_pager;
            ViewPager2 pager = ViewBindings.findChildViewById(view, id);
            if (pager == null) break missingId;
            // Reached only when all eight lookups succeeded; the root must really be a
            // LinearLayout or this cast throws ClassCastException.
            return new StationInfoBinding((LinearLayout) view, favorite, skeleton, progress, tabs, coordinates, distance, name, pager);
        }
        // Reached only through a break, never after the successful return above.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
