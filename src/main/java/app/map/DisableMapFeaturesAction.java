/*
 * A no-argument action that configures the fragment's GoogleMap when invoked. It turns on the
 * my-location layer, turns off buildings and indoor maps, and hides the location button, map
 * toolbar and compass. A missing map makes it a no-op.
 */
package app.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;

import java.util.Objects;

import logcat.LogPriority;
import logcat.LogcatLogger;
import logcat.LogcatKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DisableMapFeaturesAction extends Lambda implements Function0 {

    public final MapFragment fragment;

    @Override
    public final Object invoke() {
        GoogleMap map = fragment.googleMap;
        try {
            // googleMap stays null until the fragment has a map, so an early call changes nothing
            // and still returns Unit.
            if (map != null) {
                // The my-location layer throws SecurityException without a location permission.
                map.setMyLocationEnabled(true);
                map.setBuildingsEnabled(false);
                map.setIndoorEnabled(false);
                UiSettings uiSettings = map.getUiSettings();
                Objects.requireNonNull(uiSettings);
                uiSettings.setMyLocationButtonEnabled(false);
                uiSettings.setMapToolbarEnabled(false);
                uiSettings.setCompassEnabled(false);
            }
        } catch (SecurityException e) {
            MapFragment owner = fragment;
            LogPriority level = LogPriority.ERROR;
            Objects.requireNonNull(LogcatLogger.Companion);
            LogcatLogger logger = LogcatLogger.Companion.getLogger();
            if (logger.isLoggable(level)) {
                logger.log(level, LogcatKt.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(owner), e.toString());
            }
        }
        return Unit.INSTANCE;
    }

    public DisableMapFeaturesAction(MapFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
