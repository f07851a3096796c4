/*
 * Immutable UI state value pairing a loading flag and a page index with an optional StationInfo,
 * which may be null. Fields are public and final and are set only in the constructors, so a
 * changed state means a new instance. equals, hashCode and toString all read the same three
 * fields, which keeps equal instances hashing alike.
 */
package app.ui.stations;

import ro.ixtetec.ixtetec.domain.model.stations.StationInfo;
import kotlin.jvm.internal.Intrinsics;

public final class StationInfoPerPageUiState {
    public final boolean isLoading;
    public final int pageIndex;
    public final StationInfo stationInfo;

    /**
     * Empty state: not loading, page index zero and no station info.
     */
    public StationInfoPerPageUiState() {
        this.isLoading = false;
        this.pageIndex = 0;
        this.stationInfo = null;
    }

    public StationInfoPerPageUiState(boolean isLoading, int pageIndex, StationInfo stationInfo) {
        this.isLoading = isLoading;
        this.pageIndex = pageIndex;
        this.stationInfo = stationInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StationInfoPerPageUiState)) {
            return false;
        }
        StationInfoPerPageUiState stationInfoPerPageUiState = (StationInfoPerPageUiState) obj;
        // Intrinsics.areEqual compares the station info null-safely, so two states whose station
        // info is null on both sides are equal.
        return this.isLoading == stationInfoPerPageUiState.isLoading && this.pageIndex == stationInfoPerPageUiState.pageIndex && Intrinsics.areEqual(this.stationInfo, stationInfoPerPageUiState.stationInfo);
    }

    @Override
    public final int hashCode() {
        int loadingHash = this.isLoading ? 1 : 0;
        // Folds the loading flag and page index into one value. For example, isLoading true and
        // pageIndex 2 give (2 + 1 * 31) * 31 = 1023.
        int result = (Integer.hashCode(this.pageIndex) + loadingHash * 31) * 31;
        StationInfo stationInfo = this.stationInfo;
        // A null station info adds 0, so the example above with no station info hashes to 1023.
        return result + (stationInfo == null ? 0 : stationInfo.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("StationInfoPerPageUiState(isLoading=");
        sb.append(this.isLoading);
        sb.append(", pageIndex=");
        sb.append(this.pageIndex);
        sb.append(", stationInfo=");
        sb.append(this.stationInfo);
        sb.append(')');
        return sb.toString();
    }
}
