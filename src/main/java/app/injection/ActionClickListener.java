/*
 * Routes a single view click to one of ten screen-specific handlers, chosen by the integer action
 * fixed at construction and applied to the target object passed alongside it. On each click
 * onClick casts target to the type its case expects, then either invokes a callback the target
 * exposes, dismisses a dialog, posts navigation or state to a navigation view model, or sends an
 * action to a screen's view model. The pairing of action and target type is not checked, so a
 * mismatch surfaces as a ClassCastException only when the view is clicked.
 */
package app.injection;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.map.MapInfoState;
import app.map.MapFragment;
import app.map.NavigationEvent;
import app.terms.TermsAndConditionsType;
import app.auth.AuthFragment;
import app.userprofile.UserProfileFragment;
import app.ui.stations.StationInfoFragment;
import app.util.ViewAnimations;
import app.dialog.AlertFragment;

import ro.ixtetec.ixtetec.domain.model.stations.Station;
import ro.ixtetec.ixtetec.ui.auth.AuthActivity;
import ro.ixtetec.ixtetec.ui.auth.AuthViewModel;
import ro.ixtetec.ixtetec.ui.map.MapsViewModel;
import ro.ixtetec.ixtetec.ui.views.GenericSettingsItemLayout;

import ui.binding.FragmentPollutantBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Shared click handler; action selects which screen's handler runs.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch case in onClick and with it the type target is cast to.
     */
    public final int action;
    public final Object target;

    /**
     * Both values are stored as given; neither a null target nor an unknown action is rejected
     * here.
     */
    public ActionClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ConfirmationDialogFragment fragment = (ConfirmationDialogFragment) this.target;
                // The negative callback is optional; when it is null the dialog is still dismissed
                // below.
                Function0<Unit> callback = fragment.onNegativeClick;
                if (callback != null) {
                    callback.invoke();
                }
                fragment.dismiss();
                return;
            }
            case 1: {
                PrivacyPolicyFragment fragment = (PrivacyPolicyFragment) this.target;
                // Opens the terms dialog on its LAW_FRAGMENT page; FragmentClickListener case 2
                // makes the same call with TERMS_FRAGMENT.
                fragment.navigationViewModel.getValue().navigate(new NavigationEvent.TermsAndConditionsDialog(TermsAndConditionsType.LAW_FRAGMENT));
                return;
            }
            case 2: {
                TermsDialogFragment fragment = (TermsDialogFragment) this.target;
                fragment.dismiss();
                return;
            }
            case 3: {
                ConsentDialogFragment fragment = (ConsentDialogFragment) this.target;
                // The activity is started from the fragment with request code 1234 and only then
                // is the dialog dismissed.
                fragment.startActivityForResult(new Intent(fragment.requireContext(), AuthActivity.class), 1234);
                fragment.dismiss();
                return;
            }
            case 4: {
                AuthFragment fragment = (AuthFragment) this.target;
                // Same SignIn action as case 8 and FragmentClickListener case 6, with the activity
                // and 1234; only the last argument differs (2 here, 1 and 0 there).
                fragment.getAuthViewModel().onAction(new AuthViewModel.Action.SignIn(fragment.requireActivity(), 1234, 2));
                return;
            }
            case 5: {
                FragmentPollutantBinding binding = (FragmentPollutantBinding) this.target;
                // Only GONE counts as hidden, so a view that is INVISIBLE is passed false, just as
                // a VISIBLE one is.
                TextView recommendations = binding.textviewPollutantRecommendations;
                // Show the recommendations when hidden, hide them otherwise
                ViewAnimations.animateVisibility(recommendations, recommendations.getVisibility() == View.GONE, 0L, null, 4);
                return;
            }
            case 6: {
                StationInfoFragment fragment = (StationInfoFragment) this.target;
                Station station = fragment.station;
                // Without a station nothing is posted and the click has no effect.
                if (station != null) {
                    fragment.navigationViewModel.getValue().post(new MapInfoState.StationInfo(station));
                }
                return;
            }
            case 7: {
                MapFragment fragment = (MapFragment) this.target;
                // Sends the shared Click singleton; the fragment passes no click data of its own.
                fragment.getMapsViewModel().onAction(MapsViewModel.Action.Click.INSTANCE);
                return;
            }
            case 8: {
                UserProfileFragment fragment = (UserProfileFragment) this.target;
                fragment.getAuthViewModel().onAction(new AuthViewModel.Action.SignIn(fragment.requireActivity(), 1234, 1));
                return;
            }
            case 9: {
                AlertFragment fragment = (AlertFragment) this.target;
                // Runs the optional confirm callback, then always dismisses, as in case 0.
                Function0<Unit> callback = fragment.onConfirm;
                if (callback != null) {
                    callback.invoke();
                }
                fragment.dismiss();
                return;
            }
            default: {
                // Catches every action value outside 0 to 9, negatives included, so any such value
                // needs a GenericSettingsItemLayout target.
                GenericSettingsItemLayout layout = (GenericSettingsItemLayout) this.target;
                Function1<? super Boolean, Unit> callback = layout.checkedChangeCallback;
                if (callback != null) {
                    // Passes the switch's checked state as read at click time; with no callback
                    // set the click is ignored.
                    callback.invoke(layout.switchView.isChecked());
                }
                return;
            }
        }
    }
}
