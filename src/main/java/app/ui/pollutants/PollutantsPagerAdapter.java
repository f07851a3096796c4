/*
 * Supplies a fixed four pages of pollutant history to a ViewPager2. Each page is a new fragment
 * whose arguments say which station, pollutant and pager position it shows.
 */
package app.ui.pollutants;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.Pair;

public final class PollutantsPagerAdapter extends FragmentStateAdapter {
    public final int pollutantId;
    public final int stationId;

    public PollutantsPagerAdapter(Fragment fragment, int stationId, int pollutantId) {
        super(fragment);
        this.stationId = stationId;
        this.pollutantId = pollutantId;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public Fragment createFragment(int position) {
        int stationId = this.stationId;
        int pollutantId = this.pollutantId;
        PollutantHistoryPageFragment pageFragment = new PollutantHistoryPageFragment();
        // The values go into arguments rather than fields, so the framework keeps them when it
        // re-creates the fragment; fragmentPosition runs from 0 to 3.
        pageFragment.setArguments(BundleKt.bundleOf(new Pair<>("stationId", Integer.valueOf(stationId)), new Pair<>("pollutantId", Integer.valueOf(pollutantId)), new Pair<>("fragmentPosition", Integer.valueOf(position))));
        return pageFragment;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public int getItemCount() {
        // Pages 0 to 3 are created, and changing this count changes the range of fragmentPosition
        // values.
        return 4;
    }
}
