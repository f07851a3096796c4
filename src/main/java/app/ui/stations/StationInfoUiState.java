/*
 * Immutable UI state value holding a loading flag and an optional StationInfo, which may be null.
 * Instances come from an empty constructor, a full constructor, or a mask constructor that swaps
 * chosen arguments for their defaults. equals, hashCode and toString all read both fields, so
 * equal instances hash alike and print alike.
 */
package app.ui.stations;

import ro.ixtetec.ixtetec.domain.model.stations.StationInfo;
import kotlin.jvm.internal.Intrinsics;

public final class StationInfoUiState {
    public final boolean isLoading;
    public final StationInfo stationInfo;

    /**
     * Empty state: not loading and no station info, the same values a mask of 3 yields.
     */
    public StationInfoUiState() {
        this.isLoading = false;
        this.stationInfo = null;
    }

    public StationInfoUiState(boolean isLoading, StationInfo stationInfo) {
        this.isLoading = isLoading;
        this.stationInfo = stationInfo;
    }

    // Default-argument constructor: bit 0 of the mask selects the default for isLoading, bit 1 the null default for stationInfo
    public StationInfoUiState(boolean isLoading, StationInfo stationInfo, int defaultsMask) {
        // For example, mask 2 with arguments (true, info) keeps isLoading true but stores null,
        // and mask 0 keeps both arguments.
        this.isLoading = (defaultsMask & 1) != 0 ? false : isLoading;
        this.stationInfo = (defaultsMask & 2) != 0 ? null : stationInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StationInfoUiState)) {
            return false;
        }
        StationInfoUiState stationInfoUiState = (StationInfoUiState) obj;
        // The station info is compared null-safely, so two states with null station info on both
        // sides are equal when their flags match.
        return this.isLoading == stationInfoUiState.isLoading && Intrinsics.areEqual(this.stationInfo, stationInfoUiState.stationInfo);
    }

    @Override
    public final int hashCode() {
        int loadingHash = this.isLoading ? 1 : 0;
        // The loading flag contributes 31 or 0. For example, a loading state with null station
        // info hashes to 31.
        int result = loadingHash * 31;
        StationInfo stationInfo = this.stationInfo;
        return result + (stationInfo == null ? 0 : stationInfo.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("StationInfoUiState(isLoading=");
        sb.append(this.isLoading);
        sb.append(", stationInfo=");
        sb.append(this.stationInfo);
        sb.append(')');
        return sb.toString();
    }
}
