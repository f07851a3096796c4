/*
 * Runs the editAccount step of AuthViewModel, and its body matches AuthenticateSuspendLambda step
 * for step. It updates kc_idp_hint in AuthenticationManager's static extraParams from idpHint. It
 * then calls createSession and startLogin on the view model's AuthenticationManager with the
 * captured activity and request code, all without suspending.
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

@DebugMetadata(c="ro.ixtetec.ixtetec.ui.auth.AuthViewModel$editAccount$1", f="AuthViewModel.kt", l={}, m="invokeSuspend")
public final class EditAccountSuspendLambda
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final Activity activity;
    public final int idpHint;
    public final int requestCode;
    public final AuthViewModel viewModel;

    public EditAccountSuspendLambda(AuthViewModel authViewModel, Activity activity, int requestCode, int idpHint, Continuation continuation) {
        super(2, continuation);
        this.viewModel = authViewModel;
        this.activity = activity;
        this.requestCode = requestCode;
        this.idpHint = idpHint;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Copies the captured view model, activity, request code and hint into a new instance
        // bound to the given continuation.
        return (Continuation<Unit>) (Continuation) new EditAccountSuspendLambda(this.viewModel, this.activity, this.requestCode, this.idpHint, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        AuthenticationManager manager = this.viewModel.authRepository;
        Activity targetActivity = this.activity;
        int code = this.requestCode;
        int hint = this.idpHint;
        Objects.requireNonNull(manager);
        // Throws if the captured activity is null, before the shared map is touched.
        Intrinsics.checkNotNullParameter(targetActivity, "activity");
        // Example: idpHint 2 stores the second AccountProvider's getHint() value. 0 drops the key,
        // so no hint left by an earlier call is carried over.
        if (hint != 0) {
            AuthenticationManager.extraParams.put("kc_idp_hint", AccountProvider.values()[hint - 1].getHint());
        } else {
            AuthenticationManager.extraParams.remove("kc_idp_hint");
        }
        manager.createSession();
        manager.startLogin(targetActivity, code);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        EditAccountSuspendLambda lambda = new EditAccountSuspendLambda(this.viewModel, this.activity, this.requestCode, this.idpHint, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend is called directly with Unit, so the whole body runs on the caller's
        // thread before invoke returns Unit.
        lambda.invokeSuspend(unit);
        return unit;
    }
}
