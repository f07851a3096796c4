package app.ui.stations;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import ro.ixtetec.ixtetec.domain.model.stations.Station;

public final class StationPagerAdapter extends FragmentStateAdapter {

    public final Station station;

    public StationPagerAdapter(Fragment fragment, Station station) {
        super(fragment);
        z8.g_2.f(station, "station");
        this.station = station;
    }

    // Get page based on the pager position
    @Override
    public Fragment createFragment(int position) {
        Station station = this.station;
        z8.g_2.f(station, "station");
        o8.g_2[] pairs = new o8.g_2[2];
        // Every page gets the same station plus its own position under these keys. Renaming a key
        // breaks whatever reads it.
        pairs[0] = new o8.g_2<>("key-station", station);
        Integer num = position;
        pairs[1] = new o8.g_2<>("key-position", num);
        Bundle bundle = c5.a_2.c(pairs);
        StationInfoFragment fragment = new StationInfoFragment();
        fragment.j0(bundle);
        return fragment;
    }

    // Number of pages
    @Override
    public int getItemCount() {
        // Fixed at three pages, positions 0 to 2.
        return 3;
    }
}
