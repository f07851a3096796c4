package app.map;

import ro.ixtetec.ixtetec.domain.model.stations.Station;
import ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel;

/** Sends an add-to-favorites event for the clicked station. */
public final class StationFavoriteLambda extends z8.i_2 implements y8.l_2 {
    public final MapFragment fragment;


    public StationFavoriteLambda(MapFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    /**
     * obj must be a Station. The favorites event goes to the view model returned by
     * MapFragment.stationsFavoritesModel, not the map view model.
     */
    @Override
    public Object t(Object obj) {
        Station station = (Station) obj;
        z8.g_2.f(station, "station");
        MapFragment.stationsFavoritesModel(this.fragment).onEvent(
                new StationsFavoritesViewModel.StationsUiEvent.OnAddStationToFavoritesClick(station));
        return o8.m_2.a;
    }
}
