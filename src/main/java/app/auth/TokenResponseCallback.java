/*
 * Receives the answer to an AppAuth token request and hands it to a waiting coroutine, in one of
 * two modes set by the constructor used. In refresh mode it updates, saves and returns the given
 * AuthState. In login mode it updates the session's AuthState and the stored one. When a response
 * arrives, it reads the access token's email or preferred_username claim to build a UserProfile
 * and resumes with Success or Error. In that branch it also clears the manager's inProgress flag.
 */
package app.auth;

import java.util.Objects;

import app.util.JwtClaims;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CancellableContinuation;

import logcat.LogPriority;
import logcat.LogcatKt;
import logcat.LogcatLogger;

import ro.ixtetec.ixtetec.domain.model.user.UserProfile;

public final class TokenResponseCallback
implements net.openid.appauth.AuthorizationService.TokenResponseCallback {
    /**
     * Set only in login mode. refreshState and refreshContinuation are set only in refresh mode,
     * and onTokenRequestCompleted tells the modes apart by whether refreshContinuation is null.
     */
    public final CancellableContinuation<AuthenticationManager.AuthResult> continuation;
    public final AuthenticationManager owner;
    public final net.openid.appauth.AuthState refreshState;
    public final CancellableContinuation<net.openid.appauth.AuthState> refreshContinuation;

    /**
     * Login mode: the manager's session must be non-null by the time the callback fires.
     */
    public TokenResponseCallback(AuthenticationManager authenticationManager, CancellableContinuation<? super AuthenticationManager.AuthResult> cancellableContinuation) {
        this.owner = authenticationManager;
        this.continuation = (CancellableContinuation<AuthenticationManager.AuthResult>) cancellableContinuation;
        this.refreshState = null;
        this.refreshContinuation = null;
    }

    /**
     * Completes a refresh token request: the result is applied to authState, which is stored and
     * handed back.
     */
    public TokenResponseCallback(net.openid.appauth.AuthState authState, AuthenticationManager authenticationManager, CancellableContinuation<? super net.openid.appauth.AuthState> cancellableContinuation) {
        this.owner = authenticationManager;
        this.continuation = null;
        this.refreshState = authState;
        this.refreshContinuation = (CancellableContinuation<net.openid.appauth.AuthState>) cancellableContinuation;
    }

    @Override
    public final void onTokenRequestCompleted(net.openid.appauth.TokenResponse tokenResponse, net.openid.appauth.AuthorizationException exception) {
        if (this.refreshContinuation != null) {
            this.refreshState.update(tokenResponse, exception);
            // The state is saved before the coroutine resumes, so a resumed caller finds the
            // stored copy current.
            this.owner.authStateManager.saveAuthState(this.refreshState);
            // resumeWith gets the plain value, which Kotlin treats as a successful result.
            this.refreshContinuation.resumeWith(this.refreshState);
            return;
        }
        AuthInfo session = this.owner.session;
        // Throws if no session is set, before anything is updated.
        Intrinsics.checkNotNull(session);
        net.openid.appauth.AuthState sessionAuthState = session.authState;
        if (sessionAuthState != null) {
            sessionAuthState.update(tokenResponse, exception);
        }
        AuthStateStore store = this.owner.authStateManager;
        // The store's state is updated and saved as well, so the response is also written to
        // preferences.
        net.openid.appauth.AuthState storedAuthState = store.getAuthState();
        storedAuthState.update(tokenResponse, exception);
        store.saveAuthState(storedAuthState);
        String userName = null;
        // A null response means the request failed; the else branch logs the failure and resumes
        // with Error.
        if (tokenResponse != null) {
            AuthenticationManager manager = this.owner;
            LogPriority priority = LogPriority.DEBUG;
            LogcatLogger.Companion companion = LogcatLogger.Companion;
            Objects.requireNonNull(companion);
            LogcatLogger logger = LogcatLogger.Companion.getLogger();
            if (logger.isLoggable(priority)) {
                logger.log(priority, LogcatKt.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(manager), "Token request finished");
            }
            AuthInfo currentSession = this.owner.session;
            if (currentSession != null) {
                net.openid.appauth.AuthState currentAuthState = currentSession.authState;
                if (currentAuthState != null) {
                    currentAuthState.update(tokenResponse, exception);
                }
            }
            // Worked case: a token whose email claim is blank but whose preferred_username is
            // non-blank signs in under preferred_username. If both claims are null or blank, the
            // result is Error and no profile is made.
            String token = tokenResponse.accessToken;
            if (token != null) {
                CancellableContinuation<AuthenticationManager.AuthResult> result = this.continuation;
                JwtClaims claims = JwtClaims.INSTANCE;
                String email = claims.getClaim(token, "email");
                String preferredUsername = claims.getClaim(token, "preferred_username");
                // Email wins when it is present and not blank, even if preferred_username is also
                // set.
                if (email != null && !StringsKt.isBlank(email)) {
                    userName = email;
                } else if (preferredUsername != null && !StringsKt.isBlank(preferredUsername)) {
                    userName = preferredUsername;
                } else {
                    result.resumeWith(AuthenticationManager.AuthResult.Error.INSTANCE);
                }
                // userName stays null only on the Error path, so exactly one resumeWith happens
                // per token.
                if (userName != null) {
                    UserProfile profile = new UserProfile(userName);
                    result.resumeWith(new AuthenticationManager.AuthResult.Success(profile));
                }
            } else {
                // An answer without an access token has no user to sign in.
                this.continuation.resumeWith(AuthenticationManager.AuthResult.Error.INSTANCE);
            }
            // Runs after either outcome of the token check, but only when a response arrived.
            this.owner.inProgress.set(false);
            AuthenticationManager finishedManager = this.owner;
            Objects.requireNonNull(companion);
            LogcatLogger finishLogger = LogcatLogger.Companion.getLogger();
            if (finishLogger.isLoggable(priority)) {
                finishLogger.log(priority, LogcatKt.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(finishedManager), "Service Token refresh finished");
            }
        } else {
            AuthenticationManager manager = this.owner;
            LogPriority priority = LogPriority.ERROR;
            Objects.requireNonNull(LogcatLogger.Companion);
            LogcatLogger logger = LogcatLogger.Companion.getLogger();
            if (logger.isLoggable(priority)) {
                String tag = LogcatKt.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(manager);
                String message = null;
                if (exception != null) {
                    // The exception's JSON form is logged when there is an exception; otherwise a
                    // fixed message is logged.
                    message = exception.toJsonString();
                }
                logger.log(priority, tag, message == null ? "Failed to exchange code for token" : message);
            }
            this.continuation.resumeWith(AuthenticationManager.AuthResult.Error.INSTANCE);
        }
    }

}
