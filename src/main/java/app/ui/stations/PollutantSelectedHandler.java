/*
 * Handles a pollutant picked in a StationInfoFragment: the clicked StationInfoPollutant becomes an
 * OnPollutantClick event carrying its pollutant id and the fragment's station id, sent to the
 * fragment's station info view model. While the fragment has no station the click is dropped and
 * only Unit is returned.
 */
package app.ui.stations;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ro.ixtetec.ixtetec.domain.model.stations.Station;
import ro.ixtetec.ixtetec.domain.model.stations.StationInfoPollutant;

public final class PollutantSelectedHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final StationInfoFragment owner;

    public PollutantSelectedHandler(StationInfoFragment stationInfoFragment) {
        // 1 is the arity given to Kotlin's Lambda, matching Function1.
        super(1);
        this.owner = stationInfoFragment;
    }

    @Override  // kotlin.jvm.functions.Function1
    public Unit invoke(Object item) {
        // Any item other than a StationInfoPollutant fails here with ClassCastException.
        StationInfoPollutant stationInfoParameter = (StationInfoPollutant)item;
        Intrinsics.checkNotNullParameter(stationInfoParameter, "stationInfoParameter");
        Station station = this.owner.station;
        if (station != null) {
            int stationId = station.getStationId();
            StationInfoFragment.stationInfoViewModelOf(this.owner).setEvent(new StationInfoAction.OnPollutantClick(stationInfoParameter.getPollutantId(), stationId));
        }
        return Unit.INSTANCE;
    }
}
