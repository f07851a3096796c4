/*
 * Runs the authenticate step of AuthViewModel as a coroutine body that never suspends. It sets or
 * clears the kc_idp_hint entry in AuthenticationManager's static extraParams map. It then has the
 * view model's AuthenticationManager call createSession and startLogin with the captured activity
 * and request code.
 */
package app.auth;

import android.app.Activity;

import java.util.Objects;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.account.AccountProvider;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import ro.ixtetec.ixtetec.ui.auth.AuthViewModel;

@DebugMetadata(c="ro.ixtetec.ixtetec.ui.auth.AuthViewModel$authenticate$1", f="AuthViewModel.kt", l={}, m="invokeSuspend")
public final class AuthenticateSuspendLambda
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final Activity activity;
    public final int idpHint;
    public final int requestCode;
    public final AuthViewModel viewModel;

    public AuthenticateSuspendLambda(AuthViewModel authViewModel, Activity activity, int requestCode, int idpHint, Continuation continuation) {
        super(2, continuation);
        this.viewModel = authViewModel;
        this.activity = activity;
        this.requestCode = requestCode;
        this.idpHint = idpHint;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each coroutine start gets a fresh copy that carries the same captured values.
        return (Continuation<Unit>) (Continuation) new AuthenticateSuspendLambda(this.viewModel, this.activity, this.requestCode, this.idpHint, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        AuthenticationManager manager = this.viewModel.authRepository;
        Activity targetActivity = this.activity;
        int code = this.requestCode;
        int hint = this.idpHint;
        Objects.requireNonNull(manager);
        Intrinsics.checkNotNullParameter(targetActivity, "activity");
        // idpHint 0 means no hint. Any other value is a 1-based index into
        // AccountProvider.values(), so 1 picks the first provider's getHint(), and a value below 0
        // or past the count throws ArrayIndexOutOfBoundsException.
        if (hint != 0) {
            AuthenticationManager.extraParams.put("kc_idp_hint", AccountProvider.values()[hint - 1].getHint());
        } else {
            // extraParams is static, so the key has to be removed here; otherwise a hint from an
            // earlier call would remain.
            AuthenticationManager.extraParams.remove("kc_idp_hint");
        }
        manager.createSession();
        manager.startLogin(targetActivity, code);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        AuthenticateSuspendLambda lambda = new AuthenticateSuspendLambda(this.viewModel, this.activity, this.requestCode, this.idpHint, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // With no suspension points, the body runs to completion right here and Unit is returned
        // directly.
        lambda.invokeSuspend(unit);
        return unit;
    }
}
