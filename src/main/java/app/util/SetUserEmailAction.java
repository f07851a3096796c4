package app.util;

import aa.q_2;
import o8.m_2;
import coroutine.context.d_2;
import u8.e_2;
import u8.h_2;
import y8.p_2;

/**
 * Stores the user's e-mail address.
 */
@e_2(c = "ro.ixtetec.ixtetec.utils.Preferences$setUserEmail$2", f = "Preferences.kt", l = {}, m = "invokeSuspend")
public final class SetUserEmailAction extends h_2 implements p_2 {
    public Object preferences;

    public SetUserEmailAction(String str, d_2<? super SetUserEmailAction> continuation) {
        super(2, (d_2) continuation);
        this.email = str;
    }

    public final String email;

    @Override
    public final d_2<m_2> d(Object obj, d_2<?> continuation) {
        // The new instance carries the same email, bound to the given preferences object.
        SetUserEmailAction action = new SetUserEmailAction(email, (d_2) continuation);
        action.preferences = obj;
        return (d_2<m_2>) (d_2) action;
    }

    @Override
    public final Object j(Object obj) {
        q_2.E(obj);
        ((p0.a_2) this.preferences).d(Preferences.userEmailKey, email);
        return m_2.a;
    }

    @Override
    public Object s(Object obj, Object continuation) {
        return ((SetUserEmailAction) d(obj, (d_2) continuation)).j(m_2.a);
    }
}
