package app.map;

import java.util.List;

import ro.ixtetec.ixtetec.domain.model.stations.Station;
import ro.ixtetec.ixtetec.ui.map.MapsViewModel;

/**
 * Coroutine run on each emission of the distance-ordered stations; marks the state as loading and
 * keeps its station list.
 */
@u8.e_2(
        c  = "ro.ixtetec.ixtetec.ui.map.MapsViewModel$stationsOrderedByDistanceFlow$3",
        f  = "MapsViewModel.kt",
        l  = {},
        m  = "invokeSuspend")
public final class DistanceOrderedStationsCoroutine extends u8.h_2 implements y8.p_2 {
    public final MapsViewModel model;


    public DistanceOrderedStationsCoroutine(MapsViewModel mapsViewModel, s8.d_2<? super DistanceOrderedStationsCoroutine> continuation) {
        super(2, (s8.d_2) continuation);
        this.model = mapsViewModel;
    }

    @Override
    public final s8.d_2<o8.m_2> d(Object value, s8.d_2<?> continuation) {
        return (s8.d_2<o8.m_2>) (s8.d_2) new DistanceOrderedStationsCoroutine(this.model,
                (s8.d_2) continuation);
    }

    @Override
    public Object s(Object obj, Object obj2) {
        DistanceOrderedStationsCoroutine coroutineLambda =
                new DistanceOrderedStationsCoroutine(this.model, (s8.d_2) obj2);
        o8.m_2 unit = o8.m_2.a;
        coroutineLambda.j(unit);
        return unit;
    }

    @Override
    public final Object j(Object obj) {
        aa.q_2.E(obj);
        // The current value must be a BottomSheetUiState, or the cast below throws.
        rb.h0_2 stateFlow = this.model.mutableMapState;
        Object state;
        List<Station> stations;
        // Retry until the compare-and-set of the new state succeeds.
        do {
            // Reads the state again on each pass, so the new state is always built from the latest
            // value.
            state    = stateFlow.getValue();
            stations = ((BottomSheetUiState) state).stationsList;
            z8.g_2.f(stations, "stationsList");
        } while (!stateFlow.e(state,
                new BottomSheetUiState(true, stations)));
        return o8.m_2.a;
    }
}
