package app.auth;

import java.util.Objects;

import app.util.JwtClaims;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CancellableContinuation;

import ro.ixtetec.ixtetec.domain.model.user.UserProfile;

/**
 * Completes a token request. It applies the result to the session's auth state and to the stored
 * auth state, persists it, and resumes the waiting coroutine with Success or Error.
 */
public final class TokenResponseCallback
implements net.openid.appauth.e_2.b_2 {
    public final CancellableContinuation<AuthenticationManager.AuthResult> continuation;
    public final AuthenticationManager owner;

    public TokenResponseCallback(AuthenticationManager authenticationManager, CancellableContinuation<? super AuthenticationManager.AuthResult> cancellableContinuation) {
        this.owner = authenticationManager;
        this.continuation = (CancellableContinuation<AuthenticationManager.AuthResult>) cancellableContinuation;
    }

    @Override
    public final void a(net.openid.appauth.h_2 tokenResponse, net.openid.appauth.c_2 exception) {
        // session has to be set before this callback runs, because checkNotNull throws if it is
        // null.
        AuthInfo session = this.owner.session;
        Intrinsics.checkNotNull(session);
        net.openid.appauth.b_2 sessionAuthState = session.authState;
        if (sessionAuthState != null) {
            sessionAuthState.h(tokenResponse, exception);
        }
        AuthStateStore store = this.owner.authStateManager;
        net.openid.appauth.b_2 storedAuthState = store.getAuthState();
        storedAuthState.h(tokenResponse, exception);
        // The stored state is saved on both the success and the failure path.
        store.saveAuthState(storedAuthState);
        String userName = null;
        if (tokenResponse != null) {
            AuthenticationManager manager = this.owner;
            xb.b_2 priority = xb.b_2.DEBUG;
            xb.c_2.a_2 companion = xb.c_2.a;
            Objects.requireNonNull(companion);
            xb.c_2 logger = xb.c_2.a_2.b;
            if (logger.b(priority)) {
                logger.a(priority, cc.k_2.l(manager), "Token request finished");
            }
            AuthInfo currentSession = this.owner.session;
            if (currentSession != null) {
                net.openid.appauth.b_2 currentAuthState = currentSession.authState;
                if (currentAuthState != null) {
                    currentAuthState.h(tokenResponse, exception);
                }
            }
            String token = tokenResponse.c;
            if (token != null) {
                CancellableContinuation<AuthenticationManager.AuthResult> result = this.continuation;
                JwtClaims claims = JwtClaims.INSTANCE;
                String email = claims.getClaim(token, "email");
                String preferredUsername = claims.getClaim(token, "preferred_username");
                // The user name is email, else preferred_username, where null or blank counts as
                // missing. For example, email " " with preferred_username "user1" gives "user1".
                // If neither is usable, the result is Error.
                if (email != null && !StringsKt.isBlank(email)) {
                    userName = email;
                } else if (preferredUsername != null && !StringsKt.isBlank(preferredUsername)) {
                    userName = preferredUsername;
                } else {
                    result.resumeWith(AuthenticationManager.AuthResult.Error.instance);
                }
                // userName stays null after the Error branch, so the continuation is resumed only
                // once.
                if (userName != null) {
                    UserProfile profile = new UserProfile(userName);
                    result.resumeWith(new AuthenticationManager.AuthResult.Success(profile));
                }
            }
            this.owner.inProgress.set(false);
            AuthenticationManager finishedManager = this.owner;
            Objects.requireNonNull(companion);
            xb.c_2 finishLogger = xb.c_2.a_2.b;
            if (finishLogger.b(priority)) {
                finishLogger.a(priority, cc.k_2.l(finishedManager), "Service Token refresh finished");
            }
        } else {
            // A null response counts as failure. The exception's message is logged when present,
            // otherwise a fixed text, and the caller receives Error.
            AuthenticationManager manager = this.owner;
            xb.b_2 priority = xb.b_2.ERROR;
            Objects.requireNonNull(xb.c_2.a);
            xb.c_2 logger = xb.c_2.a_2.b;
            if (logger.b(priority)) {
                String tag = cc.k_2.l(manager);
                String message = null;
                if (exception != null) {
                    message = exception.i();
                }
                logger.a(priority, tag, message == null ? "Failed to exchange code for token" : message);
            }
            this.continuation.resumeWith(AuthenticationManager.AuthResult.Error.instance);
        }
    }

}
