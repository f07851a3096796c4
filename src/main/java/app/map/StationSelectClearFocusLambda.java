/*
 * One-argument callback that takes a Station, removes focus from the search input when the binding
 * and field exist, then sends OnStationSearchResultClick for that station to the maps view model.
 */
package app.map;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.widget.EditText;

import ro.ixtetec.ixtetec.domain.model.stations.Station;
import ro.ixtetec.ixtetec.ui.map.MapsViewModel;
import ui.binding.CoordinatorScreenBinding;

/** Search result click: clears focus of the search field and sends the selection event. */
public final class StationSelectClearFocusLambda extends Lambda implements Function1 {
    public final MapFragment fragment;


    public StationSelectClearFocusLambda(MapFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        Station station = (Station) obj;
        Intrinsics.checkNotNullParameter(station, "station");

        CoordinatorScreenBinding screenBinding = fragment.getBinding();
        if (screenBinding != null &&
                screenBinding.includeFilter != null) {
            EditText searchInput =
                    (EditText) screenBinding.includeFilter.input;
            if (searchInput != null)
                searchInput.clearFocus();
        }

        // The event is sent even when the binding or the field is missing.
        fragment.getMapsViewModel()
                .setEvent(new MapsViewModel.MapEvent.OnStationSearchResultClick(station));
        return Unit.INSTANCE;
    }
}
