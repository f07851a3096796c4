package app.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

import logcat.LogPriority;
import logcat.LogcatKt;
import logcat.LogcatLogger;

import ro.ixtetec.ixtetec.domain.model.stations.StationKt;
import ro.ixtetec.ixtetec.ui.map.MapsViewModel;
import ui.base.BaseEffect;

/**
 * Callback of the zoom-to-station map animation: logs cancel and finish, and on finish selects the
 * station on the map and reports it to the view model.
 */
public final class ZoomAnimationListener implements GoogleMap.CancelableCallback {
    /**
     * Typed as BaseEffect, but b() casts it to ZoomOnStation, so any other subtype throws when
     * the animation finishes.
     */
    public final BaseEffect state;
    public final MapFragment fragment;

    public ZoomAnimationListener(BaseEffect zoomTarget, MapFragment mapFragment) {
        this.state = zoomTarget;
        this.fragment = mapFragment;
    }

    /**
     * Called on cancellation; it only logs, so no station is selected and no event is sent.
     */
    @Override
    public void onCancel() {
        LogPriority logLevel = LogPriority.DEBUG;
        Objects.requireNonNull(LogcatLogger.Companion);
        LogcatLogger logger = LogcatLogger.Companion.getLogger();
        if (logger.isLoggable(logLevel)) {
            logger.log(logLevel, LogcatKt.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this), "Map zoom animation cancelled");
        }
    }

    @Override
    public void onFinish() {
        LogPriority logLevel = LogPriority.DEBUG;
        Objects.requireNonNull(LogcatLogger.Companion);
        LogcatLogger logger = LogcatLogger.Companion.getLogger();
        if (logger.isLoggable(logLevel)) {
            logger.log(logLevel, LogcatKt.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this), "Map zoom animation finished");
        }

        // stationIndex and station both come from the same ZoomOnStation effect that started the
        // zoom.
        BaseEffect zoomModel = this.state;
        int index = ((MapsViewModel.MapEffect.ZoomOnStation) zoomModel).stationIndex;
        LatLng stationCoords =
                StationKt.getCoordinates(((MapsViewModel.MapEffect.ZoomOnStation) zoomModel).station);
        // The station is selected on the map first; StationFocused is sent to the view model
        // afterwards.
        MapFragment.onStationSelected(this.fragment, stationCoords, index);

        this.fragment.getMapsViewModel().setEvent(new MapsViewModel.MapEvent.OnStationFocused(
                ((MapsViewModel.MapEffect.ZoomOnStation) this.state).station));
    }
}
