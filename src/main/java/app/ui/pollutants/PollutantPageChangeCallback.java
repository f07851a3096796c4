/*
 * Passes ViewPager2 page selections to the pager view model held by a pollutant details fragment.
 */
package app.ui.pollutants;

import androidx.viewpager2.widget.ViewPager2;

import ro.ixtetec.ixtetec.ui.bottomsheet.pollutants.PollutantsPagerViewModel;

public final class PollutantPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final PollutantDetailsFragment fragment;

    public PollutantPageChangeCallback(PollutantDetailsFragment pollutantDetailsFragment) {
        this.fragment = pollutantDetailsFragment;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public void onPageSelected(int position) {
        PollutantsPagerViewModel pollutantsPagerViewModel = this.fragment.pagerViewModel.getValue();
        // add returns false for a position already recorded, so pageState changes only the first
        // time each page is selected; selecting page 2 again publishes nothing.
        if (pollutantsPagerViewModel.selectedPages.add(position)) {
            pollutantsPagerViewModel.pageState.setValue(position);
        }
    }
}
