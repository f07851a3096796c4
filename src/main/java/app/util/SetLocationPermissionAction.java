package app.util;

import aa.q_2;
import app.airquality.PermissionState;
import o8.m_2;
import coroutine.context.d_2;
import u8.e_2;
import u8.h_2;
import y8.p_2;

/**
 * Stores the location permission status of the app.
 */
@e_2(c = "ro.ixtetec.ixtetec.utils.Preferences$setLocationPermissionStatus$2", f = "Preferences.kt", l = {}, m = "invokeSuspend")
public final class SetLocationPermissionAction extends h_2 implements p_2 {
    public Object preferences;

    public SetLocationPermissionAction(PermissionState permissionState, d_2<? super SetLocationPermissionAction> continuation) {
        super(2, (d_2) continuation);
        this.permissionStatus = permissionState;
    }

    public final PermissionState permissionStatus;

    @Override
    public final d_2<m_2> d(Object obj, d_2<?> continuation) {
        // The new instance carries the same permissionStatus, bound to the given preferences
        // object.
        SetLocationPermissionAction action = new SetLocationPermissionAction(permissionStatus, (d_2) continuation);
        action.preferences = obj;
        return (d_2<m_2>) (d_2) action;
    }

    @Override
    public final Object j(Object obj) {
        q_2.E(obj);
        ((p0.a_2) this.preferences).d(Preferences.locationPermissionKey, permissionStatus.name());
        return m_2.a;
    }

    @Override
    public Object s(Object obj, Object continuation) {
        return ((SetLocationPermissionAction) d(obj, (d_2) continuation)).j(m_2.a);
    }
}
