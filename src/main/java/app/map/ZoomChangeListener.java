package app.map;

import ro.ixtetec.ixtetec.ui.map.MapsViewModel;
import ui.carousel.CarouselSnapHelper;

/** Forwards the snapped carousel position to the map view model. */
public final class ZoomChangeListener implements CarouselSnapHelper.ZoomListener {
    public final MapFragment mapFragment;

    public ZoomChangeListener(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void onZoomChanged(int currentZoom) {
        MapFragment mapFragment = this.mapFragment;
        int stationPosition = currentZoom;
        // The snapped carousel value is forwarded unchanged as the station position; the remaining
        // arguments are fixed.
        mapFragment.getMapsViewModel()
                .setEvent(new MapsViewModel.MapEvent.OnSnapToStation(Integer.valueOf(stationPosition), null));
    }
}
