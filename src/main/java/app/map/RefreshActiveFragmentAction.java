/*
 * When invoked, calls enableBackCallback on the activity's current active fragment.
 */
package app.map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ro.ixtetec.ixtetec.ui.map.MapsActivity;
import ui.base.BaseFragment;

public final class RefreshActiveFragmentAction extends Lambda implements Function0 {

    public final MapsActivity activity;

    @Override
    public final Object invoke() {
        BaseFragment activeFragment = this.activity.activeFragment;
        // activeFragment is late-initialised; if it is unset, the call throws
        // UninitializedPropertyAccessException instead of returning.
        if (activeFragment != null) {
            activeFragment.enableBackCallback();
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("activeFragment");
        return null;
    }

    public RefreshActiveFragmentAction(MapsActivity activity) {
        super(0);
        this.activity = activity;
    }
}
