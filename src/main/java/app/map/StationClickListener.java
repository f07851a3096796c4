package app.map;

import android.view.View;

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
        z8.g_2.f(adapter, "this$0");
        z8.g_2.f(stationLocal, "$station");
        // onItemClick is read at click time, so a listener set after binding still applies; with
        // none set, the click is ignored.
        y8.l_2 listener = adapter.onItemClick;
        if (listener != null) {
            listener.t(stationLocal);
        }
    }
}
