package app.util;

import aa.q_2;
import o8.m_2;
import coroutine.context.d_2;
import u8.e_2;
import u8.h_2;
import y8.p_2;

/**
 * Resets the stored notification time to the unset value.
 */
@e_2(c = "ro.ixtetec.ixtetec.utils.Preferences$resetNotificationTime$2", f = "Preferences.kt", l = {}, m = "invokeSuspend")
public final class ResetNotificationTimeAction extends h_2 implements p_2 {
    public Object preferences;

    public ResetNotificationTimeAction(d_2<? super ResetNotificationTimeAction> continuation) {
        super(2, (d_2) continuation);
    }

    @Override
    public final d_2<m_2> d(Object obj, d_2<?> continuation) {
        // Each call builds a fresh action bound to the given preferences object.
        ResetNotificationTimeAction action = new ResetNotificationTimeAction((d_2) continuation);
        action.preferences = obj;
        return (d_2<m_2>) (d_2) action;
    }

    @Override
    public final Object j(Object obj) {
        q_2.E(obj);
        ((p0.a_2) this.preferences).d(Preferences.notificationTimeKey, "0-1:0-1");
        return m_2.a;
    }

    @Override
    public Object s(Object obj, Object continuation) {
        return ((ResetNotificationTimeAction) d(obj, (d_2) continuation)).j(m_2.a);
    }
}
