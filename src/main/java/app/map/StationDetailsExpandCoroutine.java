package app.map;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** Coroutine that expands the station details bottom sheet. */
@u8.e_2(c = "ro.ixtetec.ixtetec.ui.map.MapFragment$showStationDetails$2", f = "MapFragment.kt", l = {}, m = "invokeSuspend")
public final class StationDetailsExpandCoroutine extends u8.h_2 implements y8.p_2 {
    public final MapFragment fragment;


    public StationDetailsExpandCoroutine(MapFragment mapFragment, s8.d_2<? super StationDetailsExpandCoroutine> continuation) {
        super(2, (s8.d_2) continuation);
        this.fragment = mapFragment;
    }

    @Override
    public final s8.d_2<o8.m_2> d(Object value, s8.d_2<?> continuation) {
        return (s8.d_2<o8.m_2>) (s8.d_2) new StationDetailsExpandCoroutine(this.fragment, (s8.d_2) continuation);
    }

    // Each call builds a fresh instance bound to the given continuation and runs its body at once
    // with the unit value.
    @Override
    public Object s(Object obj, Object obj2) {
        StationDetailsExpandCoroutine stationDetailsExpandCoroutine =
                new StationDetailsExpandCoroutine(this.fragment, (s8.d_2) obj2);
        o8.m_2 unit = o8.m_2.a;
        stationDetailsExpandCoroutine.j(unit);
        return unit;
    }

    @Override
    public final Object j(Object obj) {
        aa.q_2.E(obj);
        BottomSheetBehavior bottomSheetBehavior = this.fragment.bottomSheetBehavior;
        if (bottomSheetBehavior == null) {
            z8.g_2.m("bottomSheetBehavior");
            throw null;
        }
        // Requests state 3 on the sheet. There is no suspension point, so the body completes in a
        // single call.
        bottomSheetBehavior.B(3);
        return o8.m_2.a;
    }
}
