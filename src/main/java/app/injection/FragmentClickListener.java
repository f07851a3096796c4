/*
 * Routes a single view click to one of nine screen-specific handlers chosen by the integer action
 * given at construction, casting the stored target to the type that case expects. The cases
 * dismiss dialogs, run optional callbacks on the target, post navigation or state to a navigation
 * view model, or send a sign-in action to a view model. A target that does not match its action
 * fails with a ClassCastException only when clicked.
 */
package app.injection;

import app.map.MapInfoState;
import app.map.NavigationEvent;
import app.terms.TermsAndConditionsType;

import android.view.View;

import app.favorites.AddToFavoritesDialog;

import ro.ixtetec.ixtetec.domain.model.stations.Station;
import ro.ixtetec.ixtetec.ui.auth.AuthViewModel;
import ro.ixtetec.ixtetec.ui.views.GenericSettingsItemLayout;

import app.settings.ActionDialogFragment;
import app.userprofile.UserProfileFragment;
import app.ui.stations.StationInfoFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Shared click handler; action selects which screen's handler runs.
public final class FragmentClickListener implements View.OnClickListener {
    /**
     * Decides which case in onClick runs and therefore which type target must be.
     */
    public final int action;
    public final Object target;

    public FragmentClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                WebDialogFragment fragment = (WebDialogFragment) this.target;
                fragment.dismiss();
                return;
            }
            case 1: {
                ConfirmationDialogFragment fragment = (ConfirmationDialogFragment) this.target;
                // Positive counterpart of ActionClickListener case 0: an optional callback runs,
                // then the dialog is always dismissed.
                Function0<Unit> callback = fragment.onPositiveClick;
                if (callback != null) {
                    callback.invoke();
                }
                fragment.dismiss();
                return;
            }
            case 2: {
                PrivacyPolicyFragment fragment = (PrivacyPolicyFragment) this.target;
                // Opens the terms dialog on its TERMS_FRAGMENT page, the sibling of
                // ActionClickListener case 1.
                fragment.navigationViewModel.getValue().navigate(new NavigationEvent.TermsAndConditionsDialog(TermsAndConditionsType.TERMS_FRAGMENT));
                return;
            }
            case 3: {
                SessionExpiredDialogFragment fragment = (SessionExpiredDialogFragment) this.target;
                fragment.dismiss();
                return;
            }
            case 4: {
                StationInfoFragment fragment = (StationInfoFragment) this.target;
                Station station = fragment.station;
                // Same as ActionClickListener case 6: with no station loaded the click does
                // nothing.
                if (station != null) {
                    fragment.navigationViewModel.getValue().post(new MapInfoState.StationInfo(station));
                }
                return;
            }
            case 5: {
                ActionDialogFragment fragment = (ActionDialogFragment) this.target;
                // The view model is switched off before the dialog closes, so leaving it this way
                // always records false.
                fragment.getViewModel().setEnabled(false);
                fragment.dismiss();
                return;
            }
            case 6: {
                UserProfileFragment fragment = (UserProfileFragment) this.target;
                // SignIn with last argument 0; ActionClickListener uses 1 for this fragment and 2
                // for AuthFragment.
                fragment.getAuthViewModel().onAction(new AuthViewModel.Action.SignIn(fragment.requireActivity(), 1234, 0));
                return;
            }
            case 7: {
                AddToFavoritesDialog dialog = (AddToFavoritesDialog) this.target;
                // Runs the optional confirm callback, then dismisses whether or not one was set.
                Function0<Unit> callback = dialog.onConfirm;
                if (callback != null) {
                    callback.invoke();
                }
                dialog.dismiss();
                return;
            }
            default:
                // Reached for any action other than 0 to 7, so those values must come with a
                // GenericSettingsItemLayout target.
                GenericSettingsItemLayout genericSettingsItemLayout = (GenericSettingsItemLayout) this.target;
                int defaultFlags = GenericSettingsItemLayout.DEFAULT_FLAGS;
                Function0<Unit> actionCallback = genericSettingsItemLayout.actionCallback;
                // With no action callback set the click is ignored.
                if (actionCallback == null) {
                    return;
                }
                actionCallback.invoke();
                return;
        }
    }
}
