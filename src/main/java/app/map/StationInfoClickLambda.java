/*
 * One-argument callback that can be passed where a Kotlin (Station) -> Unit is expected. It keeps
 * its MapFragment for its lifetime and looks up the fragment's maps view model again on every
 * call, so each call reaches the current view model.
 */
package app.map;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import ro.ixtetec.ixtetec.domain.model.stations.Station;
import ro.ixtetec.ixtetec.ui.map.MapsViewModel;

/** Sends a station info click event to the map view model. */
public final class StationInfoClickLambda extends Lambda implements Function1 {
    public final MapFragment fragment;


    public StationInfoClickLambda(MapFragment fragment) {
        // super(1) records the lambda's arity as one parameter, matching Function1.
        super(1);
        this.fragment = fragment;
    }

    /**
     * obj must be a Station or the cast throws. Sends StationInfoClick to the map view model and
     * returns the unit value.
     */
    @Override
    public Object invoke(Object obj) {
        Station stationLambda = (Station) obj;
        // A null argument gets through the cast and is rejected here, with the parameter reported
        // as station.
        Intrinsics.checkNotNullParameter(stationLambda, "station");
        this.fragment.getMapsViewModel()
                .setEvent(new MapsViewModel.MapEvent.OnStationInfoClick(stationLambda));
        return Unit.INSTANCE;
    }
}
