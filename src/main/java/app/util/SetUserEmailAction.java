/*
 * Saves an e-mail address inside a preferences edit under the user e-mail key. The address is
 * fixed when the action is built and is copied by create into a new instance that also receives
 * the edit target. invokeSuspend does the write, and invoke chains create and invokeSuspend within
 * one call.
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
 * Stores the user's e-mail address.
 */
@DebugMetadata(c = "ro.ixtetec.ixtetec.utils.Preferences$setUserEmail$2", f = "Preferences.kt", l = {}, m = "invokeSuspend")
public final class SetUserEmailAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // Edit target set by create. invokeSuspend casts it to MutablePreferences before writing.
    public Object preferences;

    public SetUserEmailAction(String email, Continuation<? super SetUserEmailAction> continuation) {
        super(2, (Continuation) continuation);
        this.email = email;
    }

    // Kept exactly as given. No format check runs before the write.
    public final String email;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SetUserEmailAction action = new SetUserEmailAction(email, (Continuation) continuation);
        action.preferences = obj;
        return (Continuation<Unit>) (Continuation) action;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Writes the address exactly as given and replaces any earlier value under that key.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(Preferences.userEmailKey, email);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return ((SetUserEmailAction) (Continuation) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
