package app.util;

import aa.q_2;
import o8.m_2;
import coroutine.context.d_2;
import u8.e_2;
import u8.h_2;
import y8.p_2;

/**
 * Sets the time of day at which the daily notification should be sent.
 */
@e_2(c = "ro.ixtetec.ixtetec.utils.Preferences$setNotificationTime$2", f = "Preferences.kt", l = {}, m = "invokeSuspend")
public final class SetNotificationTimeAction extends h_2 implements p_2 {
    public Object preferences;

    public SetNotificationTimeAction(TimeOfDay timeOfDay, d_2<? super SetNotificationTimeAction> continuation) {
        super(2, (d_2) continuation);
        this.time = timeOfDay;
    }

    public final TimeOfDay time;

    @Override
    public final d_2<m_2> d(Object obj, d_2<?> continuation) {
        // The new instance carries the same time, bound to the given preferences object.
        SetNotificationTimeAction action = new SetNotificationTimeAction(time, (d_2) continuation);
        action.preferences = obj;
        return (d_2<m_2>) (d_2) action;
    }

    @Override
    public final Object j(Object obj) {
        q_2.E(obj);
        ((p0.a_2) this.preferences).d(Preferences.notificationTimeKey, time.toString());
        return m_2.a;
    }

    @Override
    public Object s(Object obj, Object continuation) {
        return ((SetNotificationTimeAction) d(obj, (d_2) continuation)).j(m_2.a);
    }
}
