/*
 * Resets the notification time inside a preferences edit. create makes a new instance and stores
 * the object being edited on it. invokeSuspend writes the reset value under the notification time
 * key, and invoke runs both steps so the write finishes within one call without suspending.
 */
package app.util;

import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Resets the stored notification time to the unset value.
 */
@DebugMetadata(c = "ro.ixtetec.ixtetec.utils.Preferences$resetNotificationTime$2", f = "Preferences.kt", l = {}, m = "invokeSuspend")
public final class ResetNotificationTimeAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // Edit target set by create. invokeSuspend casts it to MutablePreferences, so any other type
    // fails with ClassCastException.
    public Object preferences;

    public ResetNotificationTimeAction(Continuation<? super ResetNotificationTimeAction> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ResetNotificationTimeAction action = new ResetNotificationTimeAction((Continuation) continuation);
        action.preferences = obj;
        return (Continuation<Unit>) (Continuation) action;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // After this failure check, the stored text "0-1:0-1" equals TimeOfDay.UNSET.toString().
        // Each -1 is below 10 and gets a "0" prefix, so the value matches the format
        // SetNotificationTimeAction writes.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(Preferences.notificationTimeKey, "0-1:0-1");
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return ((ResetNotificationTimeAction) (Continuation) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
