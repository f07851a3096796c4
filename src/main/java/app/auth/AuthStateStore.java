/*
 * Keeps one AppAuth AuthState for the app. It is persisted as JSON under the key state in the
 * private shared-preferences file AuthState and cached in memory after first use. getAuthState
 * loads lazily and saveAuthState writes through, and each holds the lock while it touches
 * preferences. The atomic reference lets concurrent first loads settle on one cached instance.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.Intrinsics;

import logcat.LogPriority;
import logcat.LogcatKt;
import logcat.LogcatLogger;
import logcat.ThrowablesKt;

import org.json.JSONException;

public final class AuthStateStore {
    public final AtomicReference<net.openid.appauth.AuthState> currentAuthState;
    public final ReentrantLock lock;
    public final SharedPreferences preferences;

    public AuthStateStore(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("AuthState", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        this.preferences = sharedPreferences;
        this.lock = new ReentrantLock();
        this.currentAuthState = new AtomicReference<>();
    }

    public final net.openid.appauth.AuthState getAuthState() {
        // Fast path: once the state is cached, it is returned without locking or reading
        // preferences.
        if (this.currentAuthState.get() != null) {
            Object current = this.currentAuthState.get();
            Intrinsics.checkNotNullExpressionValue(current, "currentAuthState.get()");
            return (net.openid.appauth.AuthState)current;
        }
        this.lock.lock();
        net.openid.appauth.AuthState authState;
        try {
            String serialized = this.preferences.getString("state", null);
            // If nothing has been saved yet, the result is a fresh, empty AuthState.
            if (serialized == null) {
                authState = new net.openid.appauth.AuthState();
            } else {
                try {
                    authState = net.openid.appauth.AuthState.jsonDeserialize(serialized);
                } catch (JSONException exception) {
                    LogPriority priority = LogPriority.ERROR;
                    Objects.requireNonNull(LogcatLogger.Companion);
                    LogcatLogger logger = LogcatLogger.Companion.getLogger();
                    if (logger.isLoggable(priority)) {
                        logger.log(priority, LogcatKt.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this), ThrowablesKt.asLog(exception));
                    }
                    authState = new net.openid.appauth.AuthState();
                }
            }
        }
        finally {
            this.lock.unlock();
        }
        // The lock does not cover this step, so two threads may both load. compareAndSet lets only
        // the first one store its object, and the other returns that object instead. The same
        // happens if saveAuthState filled the cache in the meantime.
        if (!this.currentAuthState.compareAndSet(null, authState)) {
            Object current = this.currentAuthState.get();
            Intrinsics.checkNotNullExpressionValue(current, "{\n            currentAuthState.get()\n        }");
            authState = (net.openid.appauth.AuthState)current;
        }
        return authState;
    }

    public final net.openid.appauth.AuthState saveAuthState(net.openid.appauth.AuthState authState) {
        this.lock.lock();
        try {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString("state", authState.jsonSerializeString());
            // commit writes synchronously and reports success; if it fails, the exception leaves
            // the cached state unchanged.
            if (!editor.commit()) {
                throw new IllegalStateException("Failed to write state to shared prefs");
            }
        }
        finally {
            this.lock.unlock();
        }
        // The cache is updated only after a successful write, and the object passed in is
        // returned.
        this.currentAuthState.set(authState);
        return authState;
    }
}
