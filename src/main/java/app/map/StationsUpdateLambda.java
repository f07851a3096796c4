package app.map;

import android.os.RemoteException;

import java.util.List;

import ro.ixtetec.ixtetec.domain.model.stations.Station;

public final class StationsUpdateLambda extends z8.i_2 implements y8.a_2 {

    public final MapFragment fragment;

    public final MapUiState state;

    public StationsUpdateLambda(MapFragment mapFragment, MapUiState mapUiState) {
        super(0);
        this.fragment = mapFragment;
        this.state = mapUiState;
    }

    @Override
    public Object k() {
        // With no adapter, the method ends in the failure path below. The throw null guarantees an
        // exception even if that call returns.
        NearbyStationAdapter nearbyStationAdapter = this.fragment.stationsSearchAdapter;
        if (nearbyStationAdapter != null) {
            List<Station> list = this.state.stationsList;
            z8.g_2.f(list, "list");
            // stations is refilled first and then copied into allStations, so both end with the
            // same contents in the same order.
            nearbyStationAdapter.stations.clear();
            nearbyStationAdapter.stations.addAll(list);
            nearbyStationAdapter.allStations.clear();
            nearbyStationAdapter.allStations.addAll(nearbyStationAdapter.stations);
            nearbyStationAdapter.a.b();
            final MapFragment mapFragment = this.fragment;
            final n5.a_2 googleMap = mapFragment.googleMap;
            // If the map is not ready yet, the map callback is not registered.
            if (googleMap != null) {
                final j0.b_2 callback = new j0.b_2(mapFragment, 9);
                try {
                    googleMap.a.R(new n5.o_2(callback));
                } catch (RemoteException e) {
                    throw new p5.c_2(e);
                }
            }
            return o8.m_2.a;
        }
        z8.g_2.m("stationsSearchAdapter");
        throw null;
    }
}
