/*
 * Immutable UI state for the station bottom sheet: a loading flag plus the stations to show.
 * equals, hashCode and toString are based on both fields, so two states with equal lists and the
 * same flag compare equal. The no-argument constructor goes through the masked constructor to get
 * its defaults.
 */
package app.map;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import ro.ixtetec.ixtetec.domain.model.stations.Station;

public final class BottomSheetUiState {

    public final boolean isLoading;

    public final List<Station> stationsList;

    public BottomSheetUiState() {
        // The null list is never stored, because bit 2 of the mask replaces it before the null
        // check.
        this(false, null, 3);
    }

    public BottomSheetUiState(boolean loading, List<Station> list) {

        this.isLoading = loading;
        // This constructor stores the list as given, with no null check.
        this.stationsList = list;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BottomSheetUiState)) {
            return false;
        }
        BottomSheetUiState bottomSheetUiState = (BottomSheetUiState) obj;
        if (this.isLoading != bottomSheetUiState.isLoading) {
            return false;
        }
        // areEqual compares with equals when the first list is non-null and by reference
        // otherwise.
        return Intrinsics.areEqual(this.stationsList, bottomSheetUiState.stationsList);
    }

    @Override
    public int hashCode() {
        boolean loading = this.isLoading;
        int loadingHash = loading ? 1 : 0;
        if (loading) {
            loadingHash = 1;
        }
        // Example: a list hashing to 100 gives 131 when loading and 100 when not.
        return this.stationsList.hashCode() + (loadingHash * 31);
    }

    @Override
    public String toString() {
        // Produces text such as BottomSheetUiState(isLoading=false, stationsList=[]).
        StringBuilder builder = new StringBuilder("BottomSheetUiState(isLoading=");
        builder.append(this.isLoading);
        builder.append(", stationsList=");
        builder.append(this.stationsList);
        builder.append(')');
        return builder.toString();
    }

    /**
     * Bit 1 forces isLoading to false. Bit 2 takes the empty list, so mask 3 gives (false,
     * empty list).
     */
    public BottomSheetUiState(boolean loading, List list, int mask) {
        boolean resolvedLoading;
        List stations;
        if ((mask & 1) != 0) {
            resolvedLoading = false;
        } else {
            resolvedLoading = loading;
        }

        if ((mask & 2) != 0) {
            stations = CollectionsKt.emptyList();
        } else {
            stations = list;
        }
        // With bit 2 clear, a null list throws here before any field is assigned.
        Intrinsics.checkNotNullParameter(stations, "stationsList");
        this.isLoading = resolvedLoading;
        this.stationsList = stations;
    }

}
