package app.map;

import android.widget.EditText;

import ro.ixtetec.ixtetec.domain.model.stations.Station;
import ro.ixtetec.ixtetec.ui.map.MapsViewModel;
import ui.binding.CoordinatorScreenBinding;

/** Search result click: clears focus of the search field and sends the selection event. */
public final class StationSelectClearFocusLambda extends z8.i_2 implements y8.l_2 {
    public final MapFragment fragment;


    public StationSelectClearFocusLambda(MapFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object t(Object obj) {
        Station station = (Station) obj;
        z8.g_2.f(station, "station");

        // Focus is cleared before the event is sent, so the field's focus listener runs first if
        // the field had focus.
        CoordinatorScreenBinding screenBinding = fragment.getBinding();
        if (screenBinding != null &&
                screenBinding.includeFilter != null) {
            EditText searchInput =
                    (EditText) screenBinding.includeFilter.input;
            if (searchInput != null)
                searchInput.clearFocus();
        }

        // Sent even when the binding or input is null and no focus was cleared.
        fragment.getMapsViewModel()
                .setEvent(new MapsViewModel.MapEvent.OnStationSearchResultClick(station));
        return o8.m_2.a;
    }
}
