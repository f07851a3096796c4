/*
 * Zero-argument function that does nothing and returns Unit; defaultInstance and instance hold the
 * same single object, so either name gives identical behavior.
 */
package app.map;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/** No-op callback. */
public final class NoOpLambda extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpLambda defaultInstance = new NoOpLambda();

    /** The same instance, under the name FavoritesUiStateObserver reads. */
    public static final NoOpLambda instance = defaultInstance;


    public NoOpLambda() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
