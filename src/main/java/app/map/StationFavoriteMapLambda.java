package app.map;

import ro.ixtetec.ixtetec.domain.model.stations.Station;
import ro.ixtetec.ixtetec.ui.map.MapsViewModel;

/** Sends a station info click event to the map view model. */
public final class StationFavoriteMapLambda extends z8.i_2 implements y8.l_2 {
    public final MapFragment fragment;


    public StationFavoriteMapLambda(MapFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    /**
     * obj must be a Station or the cast throws. Sends StationInfoClick to the map view model and
     * returns the unit value.
     */
    @Override
    public Object t(Object obj) {
        Station stationLambda = (Station) obj;
        z8.g_2.f(stationLambda, "station");
        this.fragment.getMapsViewModel()
                .setEvent(new MapsViewModel.MapEvent.OnStationInfoClick(stationLambda));
        return o8.m_2.a;
    }
}
