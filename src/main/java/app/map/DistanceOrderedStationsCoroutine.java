/*
 * Suspend lambda that updates the view model's mutableMapState when invoked. invoke ignores its
 * first argument, creates a fresh instance on the given continuation and runs the body at once,
 * and the body has no suspension point. The update copies the station list from the exact value it
 * replaces, so a write made by another thread between the read and the swap is not lost.
 */
package app.map;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

import ro.ixtetec.ixtetec.domain.model.stations.Station;
import ro.ixtetec.ixtetec.ui.map.MapsViewModel;

/**
 * Coroutine run on each emission of the distance-ordered stations; marks the state as loading and
 * keeps its station list.
 */
@DebugMetadata(
        c  = "ro.ixtetec.ixtetec.ui.map.MapsViewModel$stationsOrderedByDistanceFlow$3",
        f  = "MapsViewModel.kt",
        l  = {},
        m  = "invokeSuspend")
public final class DistanceOrderedStationsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MapsViewModel model;


    public DistanceOrderedStationsCoroutine(MapsViewModel mapsViewModel, Continuation<? super DistanceOrderedStationsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.model = mapsViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DistanceOrderedStationsCoroutine(this.model,
                (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        DistanceOrderedStationsCoroutine coroutineLambda =
                new DistanceOrderedStationsCoroutine(this.model, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutineLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows the failure if the coroutine was resumed with one.
        ResultKt.throwOnFailure(obj);
        MutableStateFlow stateFlow = this.model.mutableMapState;
        Object state;
        List<Station> stations;
        // Retry until the compare-and-set of the new state succeeds.
        do {
            state    = stateFlow.getValue();
            // Assumes the flow holds a BottomSheetUiState; any other value throws
            // ClassCastException here.
            stations = ((BottomSheetUiState) state).stationsList;
            Intrinsics.checkNotNullExpressionValue(stations, "stationsList");
        } while (!stateFlow.compareAndSet(state,
                new BottomSheetUiState(true, stations)));
        return Unit.INSTANCE;
    }
}
