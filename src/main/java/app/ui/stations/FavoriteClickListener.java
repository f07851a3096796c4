/*
 * Click handler shared by two screens, with the branch chosen by kind. Kind 0 pulses the clicked
 * view and sends an OnAddStationToFavoritesClick event with the stored station to the fragment's
 * favorites view model; any other kind passes the stored station to the search adapter's
 * onStationClickListener. Owner and station are fixed at construction, so each listener instance
 * serves one row or one screen.
 */
package app.ui.stations;

import android.view.View;

import app.map.StationSearchAdapter;
import app.util.ViewAnimations;

import ro.ixtetec.ixtetec.domain.model.stations.Station;
import ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel;

/**
 * Kind 0 expects a StationDetailFragment owner. Any other kind expects a StationSearchAdapter. A
 * mismatch fails with ClassCastException.
 */
public final class FavoriteClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Station station;

    public FavoriteClickListener(Object owner, Station station, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.station = station;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                StationDetailFragment fragment = (StationDetailFragment)this.owner;
                Station favoriteStation = this.station;
                z8.g_2.f(fragment, "this$0");
                z8.g_2.f(favoriteStation, "$_station");
                z8.g_2.e(view, "it");
                // The pulse starts before the event is sent, so it plays whatever the view model
                // then does.
                ViewAnimations.pulse$default(view, null, 1);
                ((StationsFavoritesViewModel)fragment.favoritesViewModel.getValue()).setEvent(new StationsFavoritesViewModel.StationsUiEvent.OnAddStationToFavoritesClick(favoriteStation));
                break;
            }
            default: {
                StationSearchAdapter adapter = (StationSearchAdapter)this.owner;
                Station clickedStation = this.station;
                int viewType = StationSearchAdapter.StationViewHolder.defaultValue;
                z8.g_2.f(adapter, "this$0");
                z8.g_2.f(clickedStation, "$station");
                y8.l_2 callback = adapter.onStationClickListener;
                // When the adapter has no onStationClickListener the click is ignored.
                if (callback != null) { callback.t(clickedStation); }
                break;
            }
        }
    }
}
