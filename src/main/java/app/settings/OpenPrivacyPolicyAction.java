/*
 * On invoke, has the SettingsFragment's navigation view model navigate to the terms screen for
 * LAW_FRAGMENT, the document titled by the privacy policy string, then returns Unit.
 */
package app.settings;

import app.map.NavigationEvent;
import app.terms.TermsAndConditionsType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Emits TermsAndConditionsNavigation with argument 1; identical to OpenTermsAction except for
 * that argument.
 */
public final class OpenPrivacyPolicyAction extends Lambda<Unit> implements Function0<Unit> {
    public final SettingsFragment fragment;

    public OpenPrivacyPolicyAction(SettingsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        // A new event object is built on every invoke.
        SettingsFragment.access$getNavigationViewModel(this.fragment).navigate(new NavigationEvent.TermsAndConditions(TermsAndConditionsType.LAW_FRAGMENT));
        return Unit.INSTANCE;
    }
}
