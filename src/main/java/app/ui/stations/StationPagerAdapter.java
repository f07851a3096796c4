/*
 * Supplies the pages of a station pager, each a new StationInfoFragment whose arguments carry the
 * same station under key-station and its page index under key-position.
 */
package app.ui.stations;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.core.os.BundleKt;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import ro.ixtetec.ixtetec.domain.model.stations.Station;

public final class StationPagerAdapter extends FragmentStateAdapter {

    public final Station station;

    public StationPagerAdapter(Fragment fragment, Station station) {
        super(fragment);
        Intrinsics.checkNotNullParameter(station, "station");
        this.station = station;
    }

    // Get page based on the pager position
    @Override
    public Fragment createFragment(int position) {
        Station station = this.station;
        Intrinsics.checkNotNullParameter(station, "station");
        Pair[] pairs = new Pair[2];
        pairs[0] = new Pair<>("key-station", station);
        Integer num = position;
        pairs[1] = new Pair<>("key-position", num);
        // bundleOf accepts only values a Bundle can store, so Station must be Parcelable or
        // Serializable or this throws IllegalArgumentException.
        Bundle bundle = BundleKt.bundleOf(pairs);
        StationInfoFragment fragment = new StationInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // Number of pages
    @Override
    public int getItemCount() {
        // The count is fixed, so positions 0 to 2 are created whatever the station.
        return 3;
    }
}
