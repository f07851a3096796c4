/*
 * Suspend lambda that expands the fragment's bottom sheet when invoked. invoke ignores its first
 * argument, builds a fresh instance on the given continuation and runs the body straight away; the
 * body has no suspension point, so the sheet change happens within that call.
 */
package app.map;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/** Coroutine that expands the station details bottom sheet. */
@DebugMetadata(c = "ro.ixtetec.ixtetec.ui.map.MapFragment$showStationDetails$2", f = "MapFragment.kt", l = {}, m = "invokeSuspend")
public final class StationDetailsExpandCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MapFragment fragment;


    public StationDetailsExpandCoroutine(MapFragment mapFragment, Continuation<? super StationDetailsExpandCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = mapFragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new StationDetailsExpandCoroutine(this.fragment, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        StationDetailsExpandCoroutine stationDetailsExpandCoroutine =
                new StationDetailsExpandCoroutine(this.fragment, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        stationDetailsExpandCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows the failure if the coroutine was resumed with one.
        ResultKt.throwOnFailure(obj);
        BottomSheetBehavior bottomSheetBehavior = this.fragment.bottomSheetBehavior;
        // An unassigned bottomSheetBehavior throws UninitializedPropertyAccessException instead of
        // expanding, and the throw null after it is never reached.
        if (bottomSheetBehavior == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
            throw null;
        }
        // 3 is BottomSheetBehavior.STATE_EXPANDED.
        bottomSheetBehavior.setState(3);
        return Unit.INSTANCE;
    }
}
