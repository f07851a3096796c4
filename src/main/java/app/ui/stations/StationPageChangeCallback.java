/*
 * Reacts to page changes in a StationDetailFragment's ViewPager2: the new position is stored in
 * the fragment's pageIndex, then a coroutine is launched in the header view model's scope to apply
 * it.
 */
package app.ui.stations;

import androidx.viewpager2.widget.ViewPager2;

import androidx.lifecycle.ViewModelKt;

import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import ro.ixtetec.ixtetec.ui.bottomsheet.stations.HeaderStationInfoViewModel;

/**
 * Updates Header bottomSheet values according to the current page selected
 */
public final class StationPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final StationDetailFragment fragment;

    public StationPageChangeCallback(StationDetailFragment stationDetailFragment) {
        this.fragment = stationDetailFragment;
    }

    @Override
    public void onPageSelected(int position) {
        StationDetailFragment fragment = this.fragment;
        fragment.pageIndex = position;
        HeaderStationInfoViewModel model = fragment.headerViewModel.getValue();
        // A null header view model stops here with NullPointerException before any coroutine is
        // launched.
        Objects.requireNonNull(model);
        // Launched in viewModelScope, the work is cancelled when the view model is cleared;
        // CoroutineStart.DEFAULT schedules it at once without waiting for it.
        BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateSelectedPageContinuation(model, position, null));
    }
}
