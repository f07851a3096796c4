/*
 * Holds a single Delegate reference, fixed at construction.
 */
package app.delegate;

import app.core.Delegate;

public final class DelegateWrapper {
    public final Delegate delegate;

    public DelegateWrapper(Delegate delegate) {
        this.delegate = delegate;
    }
}
