package app.map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ui.base.ErrorEffect;

public final class EmptyStateProvider extends Lambda implements Function0 {

    /**
     * Shared stateless instance; every invoke() builds a new EmptyState from the same three ids.
     */
    public static final EmptyStateProvider instance = new EmptyStateProvider();

    @Override
    public final Object invoke() {
        return new ErrorEffect(2131165338, 2131820662, 2131820661);
    }

    public EmptyStateProvider() {
        super(0);
    }
}
