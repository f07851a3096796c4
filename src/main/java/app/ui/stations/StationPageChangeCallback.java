package app.ui.stations;

import androidx.viewpager2.widget.ViewPager2;

import java.util.Objects;

import ro.ixtetec.ixtetec.ui.bottomsheet.stations.HeaderStationInfoViewModel;

/**
 * Updates Header bottomSheet values according to the current page selected
 */
public final class StationPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final StationDetailFragment fragment;

    public StationPageChangeCallback(StationDetailFragment stationInfoFragment) {
        this.fragment = stationInfoFragment;
    }

    /**
     * Records the page index before starting the header update, so the fragment already holds the
     * new position.
     */
    @Override
    public void c(int position) {
        StationDetailFragment fragment = this.fragment;
        fragment.pageIndex = position;
        HeaderStationInfoViewModel model = (HeaderStationInfoViewModel) fragment.headerViewModel.getValue();
        // A missing header view model fails here instead of inside the launched update.
        Objects.requireNonNull(model);
        n0.a_2.v(androidx.appcompat.widget.o_2.p(model), null, 0, new UpdateSelectedPageContinuation(model, position, null), 3, null);
    }
}
