package app.ui.stations;

import ro.ixtetec.ixtetec.domain.model.stations.Station;
import ro.ixtetec.ixtetec.domain.model.stations.StationInfoPollutant;

public final class PollutantSelectedHandler extends z8.i_2 implements y8.l_2 {
    public final StationInfoFragment owner;

    public PollutantSelectedHandler(StationInfoFragment stationInfoFragment) {
        super(1);
        this.owner = stationInfoFragment;
    }

    @Override  // y8.l_2
    public Object t(Object item) {
        StationInfoPollutant stationInfoParameter = (StationInfoPollutant)item;
        z8.g_2.f(stationInfoParameter, "stationInfoParameter");
        Station station = this.owner.station;
        if (station != null) {
            int stationId = station.getStationId();
            StationInfoFragment.stationInfoViewModelOf(this.owner).setEvent(new StationInfoAction.OnPollutantClick(stationInfoParameter.getPollutantId(), stationId));
        }
        return o8.m_2.a;
    }
}
