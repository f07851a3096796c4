/*
 * Value object for the map screen: a loading flag and a station list, with equality and hashing
 * over both fields and a toString of the form MapUiState(isLoading=..., stationsList=...). copy
 * builds a new instance and rejects a null list, while the two-argument constructor stores its
 * arguments as given.
 */
package app.map;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import ro.ixtetec.ixtetec.domain.model.stations.Station;

public final class MapUiState {

    public final  boolean isLoading;
    public final  List<Station> stationsList;

    public MapUiState() {
        this(false, null, 3);
    }

    public MapUiState(boolean isLoading, List<Station> stationsList) {
        this.isLoading = isLoading;
        this.stationsList = stationsList;
    }

    /**
     * This is a bit-mask constructor. Mask 3, as used by the no-argument constructor, gives
     * isLoading false and the empty list whatever z and list were passed.
     */
    public MapUiState(boolean z, List list, int i) {
        z = (i & 1) != 0 ? false : z;
        // Without bit 2, the passed list is kept.
        list = (i & 2) != 0 ? CollectionsKt.emptyList() : list;
        // The check runs after the mask, so a null list gets through only when bit 2 has replaced
        // it.
        Intrinsics.checkNotNullParameter(list, "stationsList");
        this.isLoading = z;
        this.stationsList = list;
    }

    /** The stations, under the name the camera-idle listener reads. */
    public final List<Station> getStations() {
        return this.stationsList;
    }

    public final MapUiState copy(boolean isLoading, List<Station> stationsList) {
        Intrinsics.checkNotNullParameter(stationsList, "stationsList");
        return new MapUiState(isLoading, stationsList);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapUiState)) {
            return false;
        }
        MapUiState mapUiState = (MapUiState) obj;
        if (this.isLoading != mapUiState.isLoading) {
            return false;
        }
        // areEqual is null-safe and uses the list's equals, so two states whose lists hold equal
        // stations in the same order are equal even when the lists are different objects.
        return Intrinsics.areEqual(this.stationsList, mapUiState.stationsList);
    }

    @Override
    public int hashCode() {
        int isLoading = this.isLoading ? 1 : 0;
        // Example: isLoading true with an empty list gives 31 + 1 = 32; false with the same list
        // gives 0 + 1 = 1.
        int i = (isLoading != 0 ? 1 : isLoading) * 31;
        return this.stationsList.hashCode() + i;
    }

    @Override
    public String toString() {
        // Example: the default state prints MapUiState(isLoading=false, stationsList=[]).
        StringBuilder builder = new StringBuilder("MapUiState(isLoading=");
        builder.append(this.isLoading);
        builder.append(", stationsList=");
        builder.append(this.stationsList);
        builder.append(')');
        return builder.toString();
    }
}
