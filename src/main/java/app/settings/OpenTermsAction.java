/*
 * On invoke, has the SettingsFragment's navigation view model navigate to the terms screen for
 * TERMS_FRAGMENT, the document titled by the terms string, then returns Unit.
 */
package app.settings;

import app.map.NavigationEvent;
import app.terms.TermsAndConditionsType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Emits TermsAndConditionsNavigation with argument 2; identical to OpenPrivacyPolicyAction except for
 * that argument.
 */
public final class OpenTermsAction extends Lambda<Unit> implements Function0<Unit> {
    public final SettingsFragment fragment;

    public OpenTermsAction(SettingsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        // Each invoke builds a new TermsAndConditions event around the same enum constant.
        SettingsFragment.access$getNavigationViewModel(this.fragment).navigate(new NavigationEvent.TermsAndConditions(TermsAndConditionsType.TERMS_FRAGMENT));
        return Unit.INSTANCE;
    }
}
