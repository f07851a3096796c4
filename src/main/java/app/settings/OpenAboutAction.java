/*
 * Keeps the SettingsFragment it is built with. On each invoke it gets that fragment's navigation
 * view model through access$getNavigationViewModel and passes it the shared AboutNavigation
 * instance.
 */
package app.settings;

import app.map.NavigationEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * No-argument callback that emits the About navigation effect on the fragment's navigation view
 * model.
 */
public final class OpenAboutAction extends Lambda<Unit> implements Function0<Unit> {
    public final SettingsFragment fragment;

    public OpenAboutAction(SettingsFragment fragment) {
        // 0 is this function's arity.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        SettingsFragment.access$getNavigationViewModel(this.fragment).navigate(NavigationEvent.AboutNavigation.INSTANCE);
        return Unit.INSTANCE;
    }
}
