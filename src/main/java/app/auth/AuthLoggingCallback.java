package app.auth;

import java.util.Objects;

/**
 * Logs the outcome of an auth state callback at DEBUG level.
 */
public final class AuthLoggingCallback
implements net.openid.appauth.b_2.a_2 {
    public final AuthenticationManager owner;

    public AuthLoggingCallback(AuthenticationManager authenticationManager) {
        this.owner = authenticationManager;
    }

    @Override
    public final void a(String token, String fallbackToken, net.openid.appauth.c_2 exception) {
        AuthenticationManager manager = this.owner;
        xb.b_2 priority = xb.b_2.DEBUG;
        Objects.requireNonNull(xb.c_2.a);
        xb.c_2 logger = xb.c_2.a_2.b;
        if (logger.b(priority)) {
            String tag = cc.k_2.l(manager);
            // Token values are never written to the log
            String message = token == null && fallbackToken == null ? String.valueOf(exception) : "Token received";
            logger.a(priority, tag, message);
        }
    }
}
