/*
 * When invoked, marks the activity's location permission as denied and returns Unit.
 */
package app.map;

import app.airquality.PermissionState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ro.ixtetec.ixtetec.ui.map.MapsActivity;

public final class SetLocationDeniedAction extends Lambda implements Function0 {

    public final MapsActivity activity;

    @Override
    public final Object invoke() {
        // Passes PermissionState.DENIED through the activity's setter rather than writing a field.
        this.activity.setLocationPermissionState(PermissionState.DENIED);
        return Unit.INSTANCE;
    }

    public SetLocationDeniedAction(MapsActivity activity) {
        super(0);
        this.activity = activity;
    }
}
