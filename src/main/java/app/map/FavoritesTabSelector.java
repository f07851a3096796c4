/*
 * An action run against MapsActivity that either switches the bottom navigation to one fixed item
 * or calls P() on B(). The choice depends on whether the list from B().E() holds exactly four
 * entries.
 */
package app.map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ro.ixtetec.ixtetec.ui.map.MapsActivity;
import ui.binding.MainScaffoldBinding;

public final class FavoritesTabSelector extends Lambda implements Function0 {

    public final MapsActivity activity;

    @Override
    public final Object invoke() {
        // Only a size of exactly 4 selects the tab; any other size, 0 included, goes to P().
        if (this.activity.B().E().size() == 4) {
            MainScaffoldBinding binding = this.activity.binding;
            // binding is a late-initialised property, so reading it before it is set throws
            // UninitializedPropertyAccessException.
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // setSelectedItemId is skipped when that item is already the selected one.
            if (2131296708 != binding.bottomNavigation.getSelectedItemId()) {
                MainScaffoldBinding binding1 = this.activity.binding;
                if (binding1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding1.bottomNavigation.setSelectedItemId(2131296708);
            }
        } else {
            this.activity.B().P();
        }
        return Unit.INSTANCE;
    }

    public FavoritesTabSelector(MapsActivity activity) {
        super(0);
        this.activity = activity;
    }
}
