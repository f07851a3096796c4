package app.ui.stations;

// Injects the dependencies of a StationDetailFragment.
public interface StationsFragmentInjector {
    /**
     * StationDetailFragment is injected once, through BaseHiltFragment.
     */
    void inject(StationDetailFragment stationDetailFragment);
}
