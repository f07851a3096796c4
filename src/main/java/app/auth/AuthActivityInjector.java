/*
 * BaseAuthActivity casts its generated component to this and calls it once to inject AuthActivity.
 */
package app.auth;

import ro.ixtetec.ixtetec.ui.auth.AuthActivity;

/**
 * Callback that is handed the AuthActivity it should act on.
 */
public interface AuthActivityInjector {
    void injectAuthActivity(AuthActivity authActivity);
}
