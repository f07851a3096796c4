/*
 * Saves the daily notification time inside a preferences edit as text under the notification time
 * key. The TimeOfDay is fixed when the action is built and is copied by create into a new
 * instance, which also receives the edit target. invokeSuspend writes the value, and invoke chains
 * create and invokeSuspend so the write completes within one call.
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
 * Sets the time of day at which the daily notification should be sent.
 */
@DebugMetadata(c = "ro.ixtetec.ixtetec.utils.Preferences$setNotificationTime$2", f = "Preferences.kt", l = {}, m = "invokeSuspend")
public final class SetNotificationTimeAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // Edit target set by create. invokeSuspend casts it to MutablePreferences before writing.
    public Object preferences;

    public SetNotificationTimeAction(TimeOfDay timeOfDay, Continuation<? super SetNotificationTimeAction> continuation) {
        super(2, (Continuation) continuation);
        this.time = timeOfDay;
    }

    // Carried into each instance that create builds. Its toString gives the stored text.
    public final TimeOfDay time;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SetNotificationTimeAction action = new SetNotificationTimeAction(time, (Continuation) continuation);
        action.preferences = obj;
        return (Continuation<Unit>) (Continuation) action;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores zero-padded text: TimeOfDay(7, 5) becomes "07:05" and TimeOfDay(14, 30) becomes
        // "14:30".
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(Preferences.notificationTimeKey, time.toString());
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return ((SetNotificationTimeAction) (Continuation) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
