package app.map;

import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

import ro.ixtetec.ixtetec.domain.model.stations.StationKt;
import ro.ixtetec.ixtetec.ui.map.MapsViewModel;
import ui.base.MapZoomTarget;

/**
 * Callback of the zoom-to-station map animation: logs cancel and finish, and on finish selects the
 * station on the map and reports it to the view model.
 */
public final class ZoomAnimationListener implements n5.a_2.a_3 {
    /**
     * Typed as MapZoomTarget, but b() casts it to ZoomOnStation, so any other subtype throws when
     * the animation finishes.
     */
    public final MapZoomTarget state;
    public final MapFragment fragment;

    public ZoomAnimationListener(MapZoomTarget zoomTarget, MapFragment mapFragment) {
        this.state = zoomTarget;
        this.fragment = mapFragment;
    }

    /**
     * Called on cancellation; it only logs, so no station is selected and no event is sent.
     */
    @Override
    public void a() {
        xb.b_2 logLevel = xb.b_2.DEBUG;
        Objects.requireNonNull(xb.c_2.a);
        xb.c_2 logger = xb.c_2.a_2.b;
        if (logger.b(logLevel)) {
            logger.a(logLevel, cc.k_2.l(this), "Map zoom animation cancelled");
        }
    }

    @Override
    public void b() {
        xb.b_2 logLevel = xb.b_2.DEBUG;
        Objects.requireNonNull(xb.c_2.a);
        xb.c_2 logger = xb.c_2.a_2.b;
        if (logger.b(logLevel)) {
            logger.a(logLevel, cc.k_2.l(this), "Map zoom animation finished");
        }

        // stationIndex and station both come from the same ZoomOnStation effect that started the
        // zoom.
        MapZoomTarget zoomModel = this.state;
        int index = ((MapsViewModel.MapEffect.ZoomOnStation) zoomModel).stationIndex;
        LatLng stationCoords =
                StationKt.getCoordinates(((MapsViewModel.MapEffect.ZoomOnStation) zoomModel).station);
        // The station is selected on the map first; StationFocused is sent to the view model
        // afterwards.
        MapFragment.onStationSelected(this.fragment, stationCoords, index);

        this.fragment.getMapsViewModel().setEvent(new MapsViewModel.MapEvent.OnStationFocused(
                ((MapsViewModel.MapEffect.ZoomOnStation) this.state).station));
    }
}
