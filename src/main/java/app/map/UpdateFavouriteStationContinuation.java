/*
 * Holds the suspended state of a favourites update in StationsFavoritesViewModel. L$0 keeps a
 * saved local, result keeps the value handed back on resumption, and label records where to
 * continue.
 */
package app.map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel;

@DebugMetadata(c = "ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel", f = "StationsFavoritesViewModel.kt", l = {108}, m = "updateFavouriteCachedStation")
public final class UpdateFavouriteStationContinuation extends ContinuationImpl {

    // A local the suspending function keeps across its suspension point.
    public Object L$0;

    public Object result;

    public int label;

    public final StationsFavoritesViewModel this$0;

    public UpdateFavouriteStationContinuation(StationsFavoritesViewModel $receiver, Continuation<? super UpdateFavouriteStationContinuation> $completion) {
        super((Continuation) $completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit flags this continuation as resuming. The re-entered function then
        // reuses it as its own state instead of wrapping it in a new one.
        label |= Integer.MIN_VALUE;
        // Resumes by calling saveStationToFavorites again with a null argument and this
        // continuation, which carry the saved state.
        return StationsFavoritesViewModel.saveStationToFavorites(this$0, null, this);
    }
}
