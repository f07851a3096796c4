/*
 * Links the carousel's snap helper to MapFragment: each snap becomes an OnSnapToStation event on
 * the fragment's maps view model, so the model reacts to the carousel position and the carousel
 * itself changes nothing.
 */
package app.map;

import ro.ixtetec.ixtetec.ui.map.MapsViewModel;
import ui.carousel.CarouselSnapHelper;

/** Forwards the snapped carousel position to the map view model. */
public final class CarouselSnapListener implements CarouselSnapHelper.SnapListener {
    public final MapFragment mapFragment;

    /**
     * Built once in MapFragment.onViewCreated with the fragment itself.
     */
    public CarouselSnapListener(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void onSnapped(int position) {
        MapFragment mapFragment = this.mapFragment;
        int stationPosition = position;
        // The snapped carousel value is forwarded unchanged as the station position; the remaining
        // arguments are fixed.
        mapFragment.getMapsViewModel()
                .setEvent(new MapsViewModel.MapEvent.OnSnapToStation(Integer.valueOf(stationPosition), null));
    }
}
