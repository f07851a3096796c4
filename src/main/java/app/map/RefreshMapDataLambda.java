/*
 * Callback object that can be passed where a Kotlin () -> Unit is expected. It keeps the
 * MapFragment it was built with for its whole lifetime.
 */
package app.map;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/** Calls refreshMapData on the fragment. */
public final class RefreshMapDataLambda extends Lambda implements Function0 {
    public final MapFragment fragment;


    public RefreshMapDataLambda(MapFragment fragment) {
        // super(0) records the lambda's arity as zero parameters, matching Function0.
        super(0);
        this.fragment = fragment;
    }

    /**
     * Zero-argument callback; it runs refreshMapData and returns the unit value.
     */
    @Override
    public Object invoke() {
        this.fragment.refreshMapData();
        return Unit.INSTANCE;
    }
}
