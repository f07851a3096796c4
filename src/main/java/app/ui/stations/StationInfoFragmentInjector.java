package app.ui.stations;

// Injects the dependencies of a StationInfoFragment.
public interface StationInfoFragmentInjector {
    /**
     * StationInfoFragment is injected once, through HiltStationInfoFragment.
     */
    void inject(StationInfoFragment stationInfoFragment);
}
