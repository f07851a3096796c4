package app.util;

import java.util.Objects;

import aa.q_2;
import o8.m_2;
import coroutine.context.d_2;
import u8.e_2;
import u8.h_2;
import y8.p_2;
import z8.g_2;

/**
 * Edit block that removes the stored notification station id, so the key is absent afterwards
 * rather than holding a default.
 */
@e_2(c = "ro.ixtetec.ixtetec.utils.Preferences$clearNotificationStationId$2", f = "Preferences.kt", l = {}, m = "invokeSuspend")
public final class ClearStationIdAction extends h_2 implements p_2 {
    public Object preferences;

    public ClearStationIdAction(d_2<? super ClearStationIdAction> continuation) {
        super(2, (d_2) continuation);
    }

    @Override
    public final d_2<m_2> d(Object obj, d_2<?> continuation) {
        // Each call builds a fresh action bound to the given preferences object; the receiver
        // itself is left unchanged.
        ClearStationIdAction action = new ClearStationIdAction((d_2) continuation);
        action.preferences = obj;
        return (d_2<m_2>) (d_2) action;
    }

    @Override
    public final Object j(Object obj) {
        q_2.E(obj);
        p0.a_2 mutablePreferences = (p0.a_2) this.preferences;
        p0.d_2.a_2<Integer> key = Preferences.notificationStationIdKey;
        Objects.requireNonNull(mutablePreferences);
        g_2.f(key, "key");
        mutablePreferences.c();
        mutablePreferences.a_5.remove(key);
        return m_2.a;
    }

    @Override
    public Object s(Object obj, Object continuation) {
        // Binds obj through d and runs j at once, so the removal happens within this call.
        return ((ClearStationIdAction) d(obj, (d_2) continuation)).j(m_2.a);
    }
}
