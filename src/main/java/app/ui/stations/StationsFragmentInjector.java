package app.ui.stations;

// Injects the dependencies of a StationDetailFragment.
public interface StationsFragmentInjector {
    /**
     * StationDetailFragment is injected once, through HiltStationDetailFragment.
     */
    void inject(StationDetailFragment stationDetailFragment);
}
