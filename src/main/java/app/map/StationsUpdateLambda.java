/*
 * Pushes the stations from a MapUiState into the fragment's search adapter, refilling both its
 * shown and full lists and redrawing, then registers a new camera-idle listener on the map when
 * the map exists.
 */
package app.map;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;


import com.google.android.gms.maps.GoogleMap;

import java.util.List;

import app.map.internal.CameraIdleListener;

import ro.ixtetec.ixtetec.domain.model.stations.Station;

public final class StationsUpdateLambda extends Lambda implements Function0 {

    public final MapFragment fragment;

    public final MapUiState state;

    public StationsUpdateLambda(MapFragment mapFragment, MapUiState mapUiState) {
        super(0);
        this.fragment = mapFragment;
        this.state = mapUiState;
    }

    @Override
    public Object invoke() {
        // A null adapter means the lateinit property was never set, which ends in the throw at the
        // bottom.
        StationSearchAdapter searchAdapter = this.fragment.stationsSearchAdapter;
        if (searchAdapter != null) {
            List<Station> list = this.state.stationsList;
            Intrinsics.checkNotNullParameter(list, "list");
            searchAdapter.stations.clear();
            searchAdapter.stations.addAll(list);
            searchAdapter.allStations.clear();
            // allStations is copied from the refilled list, so both lists hold the same stations
            // afterwards.
            searchAdapter.allStations.addAll(searchAdapter.stations);
            searchAdapter.notifyDataSetChanged();
            final MapFragment mapFragment = this.fragment;
            final GoogleMap googleMap = mapFragment.googleMap;
            // With no map yet, only the adapter is refreshed.
            if (googleMap != null) {
                googleMap.setOnCameraIdleListener(new CameraIdleListener(mapFragment));
            }
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("stationsSearchAdapter");
        // throwUninitializedPropertyAccessException always throws; throw null only satisfies the
        // compiler.
        throw null;
    }
}
