/*
 * Removes the stored notification station id inside a preferences edit. create makes a new
 * instance and keeps the object being edited in that instance's preferences field. invokeSuspend
 * reads the object back as MutablePreferences and drops the key. Nothing suspends along the way.
 */
package app.util;

import java.util.Objects;

import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "ro.ixtetec.ixtetec.utils.Preferences$clearNotificationStationId$2", f = "Preferences.kt", l = {}, m = "invokeSuspend")
public final class ClearStationIdAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // Only create sets this field. It holds the edit target, which arrives as the first argument
    // to invoke.
    public Object preferences;

    public ClearStationIdAction(Continuation<? super ClearStationIdAction> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ClearStationIdAction action = new ClearStationIdAction((Continuation) continuation);
        action.preferences = obj;
        return (Continuation<Unit>) (Continuation) action;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumption value carries a failure. invoke passes Unit, so on that path
        // the check returns normally.
        ResultKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        // Throws NullPointerException if create never set the edit target, so no removal is tried
        // on a missing object.
        Objects.requireNonNull(mutablePreferences);
        mutablePreferences.remove(Preferences.notificationStationIdKey);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        // Binds obj through create and runs invokeSuspend at once, so the removal happens within this call.
        return ((ClearStationIdAction) (Continuation) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
