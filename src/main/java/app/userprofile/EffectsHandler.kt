/*
 * Reacts to one-off effects from the profile view model. A successful deletion restarts the app at
 * the splash screen, a disconnect starts an auth logout, and any error effect shows an alert
 * dialog. Effects that match no branch are ignored.
 */
package app.userprofile

import android.content.Intent
import app.dialog.AlertFragment
import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.ui.splashscreen.SplashScreenActivity
import ro.ixtetec.ixtetec.ui.user.UserProfileViewModel
import ui.base.BaseEffect
import ui.base.ErrorEffect

internal class EffectsHandler(private val fragment: UserProfileFragment) :
    FlowCollector<BaseEffect> {

    override suspend fun emit(value: BaseEffect) {
        when {
            // DeleteSuccess and Disconnected are matched by equality, while errors are matched by
            // type, so any ErrorEffect subtype reaches the dialog branch.
            value == UserProfileViewModel.UserProfileEffect.DeleteSuccess -> {
                val context = fragment.requireContext()
                val intent = Intent(context.applicationContext, SplashScreenActivity::class.java)
                // NEW_TASK with CLEAR_TASK empties the existing task, so back navigation cannot
                // return to the deleted profile.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context.startActivity(Intent(intent))
            }

            value == UserProfileViewModel.UserProfileEffect.Disconnected -> {
                fragment.authViewModel.logout(fragment.requireActivity(), 1235)
            }

            value is ErrorEffect -> {
                AlertFragment.DialogBuilderOptions().apply {
                    // drawable resource id
                    iconRes = R.drawable.ic_error
                    // The effect's title and message are passed on as resource ids, not literal
                    // text.
                    titleRes = value.title
                    messageRes = value.message
                    // string resource id
                    buttonRes = R.string.ok
                }
                    .build()
                    .show(fragment.childFragmentManager, "error_generic")
            }
        }
    }
}
