/*
 * One-argument callback that casts its argument to Station and gives the fragment's favorites view
 * model an OnAddStationToFavoritesClick event for it, then returns Unit.
 */
package app.map;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import ro.ixtetec.ixtetec.domain.model.stations.Station;
import ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel;

/** Sends an add-to-favorites event for the clicked station. */
public final class StationFavoriteLambda extends Lambda implements Function1 {
    public final MapFragment fragment;


    public StationFavoriteLambda(MapFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        Station station = (Station) obj;
        // A null station throws here, before any event is sent.
        Intrinsics.checkNotNullParameter(station, "station");
        MapFragment.stationsFavoritesModel(this.fragment).setEvent(
                new StationsFavoritesViewModel.StationsUiEvent.OnAddStationToFavoritesClick(station));
        return Unit.INSTANCE;
    }
}
