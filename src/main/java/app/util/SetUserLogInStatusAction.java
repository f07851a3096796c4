/*
 * Stores a LoginState inside a preferences edit by writing its enum constant's name under the
 * log-in status key. The state is fixed when the action is built and is copied by create into a
 * new instance, which also receives the edit target. invokeSuspend does the write, and invoke
 * chains create and invokeSuspend within one call.
 */
package app.util;

import kotlin.ResultKt;
import app.airquality.LoginState;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Stores the user's log-in status.
 */
@DebugMetadata(c = "ro.ixtetec.ixtetec.utils.Preferences$setUserLogInStatus$2", f = "Preferences.kt", l = {}, m = "invokeSuspend")
public final class SetUserLogInStatusAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // Edit target set by create. invokeSuspend casts it to MutablePreferences before writing.
    public Object preferences;

    public SetUserLogInStatusAction(LoginState loginState, Continuation<? super SetUserLogInStatusAction> continuation) {
        super(2, (Continuation) continuation);
        this.loginStatus = loginState;
    }

    // Copied into each instance that create builds, so every run writes the state given at
    // construction.
    public final LoginState loginStatus;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SetUserLogInStatusAction action = new SetUserLogInStatusAction(loginStatus, (Continuation) continuation);
        action.preferences = obj;
        return (Continuation<Unit>) (Continuation) action;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores name(), not the ordinal, so saved values are tied to the constant's name.
        // Renaming a constant would leave values already saved no longer matching it.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(Preferences.userLogInStatusKey, loginStatus.name());
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return ((SetUserLogInStatusAction) (Continuation) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
