/*
 * When invoked, finishes the activity together with every activity beneath it in the current task
 * that shares its affinity, then returns Unit.
 */
package app.map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ro.ixtetec.ixtetec.ui.map.MapsActivity;

public final class FinishAffinityAction extends Lambda implements Function0 {

    public final MapsActivity activity;

    @Override
    public final Object invoke() {
        this.activity.finishAffinity();
        return Unit.INSTANCE;
    }

    public FinishAffinityAction(MapsActivity activity) {
        super(0);
        this.activity = activity;
    }
}
