/*
 * When invoked, asks the user for fine and coarse location access and records an analytics event
 * for the attempt.
 */
package app.map;

import app.util.AnalyticsHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ro.ixtetec.ixtetec.ui.map.MapsActivity;

public final class RequestLocationPermission extends Lambda implements Function0 {

    public final MapsActivity activity;

    @Override
    public final Object invoke() {
        // Both permissions go in one request, so the user sees a single prompt. The result returns
        // through the activity's locationPermissionLauncher.
        this.activity.locationPermissionLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, null);
        // The event is logged as soon as the request is launched, whatever the user then answers.
        AnalyticsHelper.fourthInstance.logEvent("actiune_localizare_GPS", null);
        return Unit.INSTANCE;
    }

    public RequestLocationPermission(MapsActivity activity) {
        super(0);
        this.activity = activity;
    }
}
