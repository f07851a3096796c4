/*
 * Click and expand handlers for the profile tab, each holding the UserProfileFragment and reaching
 * its view models only when triggered. UserProfileClickListener turns a click into an auth event
 * chosen by its action code. The two expand listeners start a logout or a confirmed account
 * deletion. setOnExpand installs such a listener on a settings row.
 */
package app.userprofile

import android.view.View
import androidx.lifecycle.viewModelScope
import app.account.AccountProvider
import app.dialog.AlertFragment
import kotlinx.coroutines.launch
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.ui.auth.AuthViewModel.AuthEvent
import ro.ixtetec.ixtetec.ui.views.GenericSettingsItemLayout

/**
 * Click handler of the profile tab's signed-in card button (0) and first provider icon (1). 1234
 * is the sign-in request code, whose result MapsActivity hands to the view model.
 */
class UserProfileClickListener(private val fragment: UserProfileFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // requireActivity throws if the fragment is no longer attached, so a click after detach
        // fails here.
        val activity = fragment.requireActivity()
        fragment.authViewModel.setEvent(
            when (action) {
                // Any action other than 0 starts sign-in with the Google provider, not just action
                // 1.
                0 -> AuthEvent.OnEditAccountClick(activity, 1234, null)
                else -> AuthEvent.OnAuthenticateClick(activity, 1234, AccountProvider.GOOGLE)
            }
        )
    }
}

/** The logout row: the end-session flow, whose result (1235) MapsActivity hands on. */
class LogoutExpandListener(private val fragment: UserProfileFragment) : () -> Unit {
    /**
     * The activity is looked up at expand time, and this throws if the fragment is detached by
     * then.
     */
    override fun invoke() = fragment.authViewModel.logout(fragment.requireActivity(), 1235)
}

/** The delete-account row: asks first, then deletes the profile on the server. */
class DeleteAccountExpandListener(private val fragment: UserProfileFragment) : () -> Unit {
    override fun invoke() {
        val model = fragment.userProfileViewModel
        AlertFragment.DialogBuilderOptions().apply {
            iconRes = R.drawable.ic_error
            titleRes = R.string.delete_account_title
            messageRes = R.string.delete_account_message
            buttonRes = R.string.delete_account_confirm
            // Deletion starts only on confirm and runs in the view model's scope, so closing the
            // dialog does not cancel it.
            onConfirm = { model.viewModelScope.launch { deleteUserProfileCoroutine(model) } }
        }.build().show(fragment.childFragmentManager, "delete_account")
    }
}

internal fun GenericSettingsItemLayout.setOnExpand(listener: () -> Unit) {
    onExpand = listener
}
