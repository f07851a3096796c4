package app.ui.stations;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.map.StationsAdapter;
import app.util.ViewAnimations;

import ro.ixtetec.ixtetec.domain.model.stations.Station;
import ro.ixtetec.ixtetec.domain.model.stations.StationInfoPollutant;

/**
 * The kind selects the branch and fixes the types of adapter and item. A mismatched pair fails
 * with ClassCastException.
 */
public final class StationClickListener implements View.OnClickListener {
    public final int kind;
    public final Object adapter;
    public final Object item;

    public StationClickListener(RecyclerView.Adapter adapter, Object item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                PollutantAdapter pollutantAdapter = (PollutantAdapter)this.adapter;
                StationInfoPollutant pollutant = (StationInfoPollutant)this.item;
                z8.g_2.f(pollutantAdapter, "this$0");
                z8.g_2.f(pollutant, "$pollutant");
                // An unset onItemClick ends in an exception, at the latest NullPointerException
                // from throw null.
                y8.l_2 onItemClick = pollutantAdapter.onItemClick;
                if (onItemClick != null) { onItemClick.t(pollutant); }
                else {
                    z8.g_2.m("onItemClick");
                    throw null;
                }
                break;
            }
            // Every kind other than 0 is treated as a station favourite click.
            default: {
                StationsAdapter stationsAdapter = (StationsAdapter)this.adapter;
                Station station = (Station)this.item;
                int viewType = StationsAdapter.StationViewHolder.DEFAULT_VIEW_TYPE;
                z8.g_2.f(stationsAdapter, "this$0");
                z8.g_2.f(station, "$station");
                z8.g_2.e(view, "it");
                // The animation runs even when no callback is set. A missing onFavoriteClick is
                // silently skipped.
                ViewAnimations.pulse$default(view, null, 1);
                y8.l_2 callback = stationsAdapter.onFavoriteClick;
                if (callback != null) { callback.t(station); }
                break;
            }
        }
    }
}
