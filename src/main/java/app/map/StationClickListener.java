/*
 * Click listener tied to one station of a StationsAdapter. It reads the adapter's onItemClick at
 * click time, so a callback assigned after this listener was built is still used.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import kotlin.jvm.functions.Function1;

import ro.ixtetec.ixtetec.domain.model.stations.Station;

/** Passes the clicked station to the adapter's item click callback. */
public final class StationClickListener implements View.OnClickListener {
    public final StationsAdapter owner;
    public final Station station;

    public StationClickListener(StationsAdapter viewHolder, Station station) {
        this.owner   = viewHolder;
        this.station = station;
    }


    @Override
    public final void onClick(View view) {
        StationsAdapter adapter = this.owner;
        Station stationLocal = this.station;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(stationLocal, "$station");
        Function1 listener = adapter.onItemClick;
        // With no callback set, the click is ignored.
        if (listener != null) {
            listener.invoke(stationLocal);
        }
    }
}
