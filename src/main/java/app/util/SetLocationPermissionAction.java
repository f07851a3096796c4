/*
 * Records a PermissionState inside a preferences edit by storing the enum constant's name under
 * the location permission key. The state is fixed when the action is built and is copied into the
 * new instance that create makes, along with the edit target. invokeSuspend then does the write,
 * and invoke runs create and invokeSuspend one after the other.
 */
package app.util;

import kotlin.ResultKt;
import app.airquality.PermissionState;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Stores the location permission status of the app.
 */
@DebugMetadata(c = "ro.ixtetec.ixtetec.utils.Preferences$setLocationPermissionStatus$2", f = "Preferences.kt", l = {}, m = "invokeSuspend")
public final class SetLocationPermissionAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // Edit target set by create. invokeSuspend casts it to MutablePreferences before writing.
    public Object preferences;

    public SetLocationPermissionAction(PermissionState permissionState, Continuation<? super SetLocationPermissionAction> continuation) {
        super(2, (Continuation) continuation);
        this.permissionStatus = permissionState;
    }

    // Copied into each instance that create builds, so every run writes the state given at
    // construction.
    public final PermissionState permissionStatus;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SetLocationPermissionAction action = new SetLocationPermissionAction(permissionStatus, (Continuation) continuation);
        action.preferences = obj;
        return (Continuation<Unit>) (Continuation) action;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores name(), not the ordinal, so saved values are tied to the constant's name.
        // Renaming a constant would leave values already saved no longer matching it.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(Preferences.locationPermissionKey, permissionStatus.name());
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return ((SetLocationPermissionAction) (Continuation) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
