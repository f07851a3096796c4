/*
 * One click listener serving two adapters, chosen by kind: kind 0 forwards a pollutant from a
 * PollutantAdapter to its onItemClick, and any other kind pulses the clicked view and hands a
 * Station to a StationsAdapter's onFavoriteClick. Adapter and item are stored untyped and cast
 * only at click time, so a kind that does not match them fails then with ClassCastException.
 */
package app.ui.stations;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.map.StationsAdapter;
import app.util.ViewAnimations;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ro.ixtetec.ixtetec.domain.model.stations.Station;
import ro.ixtetec.ixtetec.domain.model.stations.StationInfoPollutant;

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
                Intrinsics.checkNotNullParameter(pollutantAdapter, "this$0");
                Intrinsics.checkNotNullParameter(pollutant, "$pollutant");
                Function1 onItemClick = pollutantAdapter.onItemClick;
                // A null onItemClick means it was never assigned;
                // throwUninitializedPropertyAccessException always throws, so the throw null after
                // it is never reached.
                if (onItemClick != null) { onItemClick.invoke(pollutant); }
                else {
                    Intrinsics.throwUninitializedPropertyAccessException("onItemClick");
                    throw null;
                }
                break;
            }
            default: {
                StationsAdapter stationsAdapter = (StationsAdapter)this.adapter;
                Station station = (Station)this.item;
                int viewType = StationsAdapter.StationViewHolder.DEFAULT_VIEW_TYPE;
                Intrinsics.checkNotNullParameter(stationsAdapter, "this$0");
                Intrinsics.checkNotNullParameter(station, "$station");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // The pulse runs before the callback and plays even when no onFavoriteClick is
                // set; a null callback just drops the click.
                ViewAnimations.pulse(view, null, 1);
                Function1 callback = stationsAdapter.onFavoriteClick;
                if (callback != null) { callback.invoke(station); }
                break;
            }
        }
    }
}
