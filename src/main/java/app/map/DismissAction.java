/*
 * An action that, when invoked, calls a() on the fragment's backPressedCallback and returns Unit.
 */
package app.map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissAction extends Lambda implements Function0 {

    public final MapFragment fragment;

    @Override
    public final Object invoke() {
        this.fragment.backPressedCallback.a();
        return Unit.INSTANCE;
    }

    public DismissAction(MapFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
