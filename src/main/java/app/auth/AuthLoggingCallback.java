/*
 * Logs the outcome of an AppAuth fresh-token action at DEBUG level under the owning
 * AuthenticationManager's tag, without passing the tokens themselves on.
 */
package app.auth;

import java.util.Objects;

public final class AuthLoggingCallback
implements net.openid.appauth.AuthState.AuthStateAction {
    public final AuthenticationManager owner;

    public AuthLoggingCallback(AuthenticationManager authenticationManager) {
        this.owner = authenticationManager;
    }

    @Override
    public final void execute(String token, String fallbackToken, net.openid.appauth.AuthorizationException exception) {
        AuthenticationManager manager = this.owner;
        logcat.LogPriority priority = logcat.LogPriority.DEBUG;
        Objects.requireNonNull(logcat.LogcatLogger.Companion);
        logcat.LogcatLogger logger = logcat.LogcatLogger.Companion.getLogger();
        // The tag and message are built only when DEBUG output is enabled.
        if (logger.isLoggable(priority)) {
            String tag = logcat.LogcatKt.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(manager);
            // Token values are never written to the log
            String message = token == null && fallbackToken == null ? String.valueOf(exception) : "Token received";
            logger.log(priority, tag, message);
        }
    }
}
