/*
 * Wraps a CancellableContinuation that waits for an AuthResult. It reports a separately supplied
 * coroutine context and forwards every result to the wrapped continuation unchanged.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CancellableContinuation;

public final class ResumeContinuation
implements Continuation<AuthenticationManager.AuthResult> {
    public final CoroutineContext context;
    public final CancellableContinuation delegate;

    public ResumeContinuation(CoroutineContext coroutineContext, CancellableContinuation cancellableContinuation) {
        this.context = coroutineContext;
        this.delegate = cancellableContinuation;
    }

    @Override
    public CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public void resumeWith(Object object) {
        // Success and failure both pass through as the same Result object.
        this.delegate.resumeWith(object);
    }
}
