/*
 * Hosts the user profile and sign-in screen: it inflates the binding, wires click and expand
 * listeners, and starts observers on the view lifecycle scope that keep the views in step with the
 * view models. The binding exists only between onCreateView and onDestroyView, so every observer
 * that touches it is tied to the view lifecycle. The profile view model is scoped to this
 * fragment, while the navigation and auth view models are shared with the activity. Profile
 * loading runs in the view model's own scope and is started again on each resume.
 */
package app.userprofile

import app.map.NavigationEvent.MapNavigation
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ro.ixtetec.ixtetec.ui.auth.AuthViewModel
import ro.ixtetec.ixtetec.ui.map.NavigationViewModel
import ro.ixtetec.ixtetec.ui.user.UserProfileViewModel
import ui.binding.SettingsScreenBinding
import app.util.AnalyticsHelper
import app.injection.FragmentClickListener
import app.injection.ActionClickListener

class UserProfileFragment : HiltUserProfileFragment() {

    /**
     * Nullable so the view hierarchy can be dropped in onDestroyView while the fragment instance
     * lives on.
     */
    internal var binding: SettingsScreenBinding? = null

    internal val userProfileViewModel: UserProfileViewModel by viewModels()

    private val navigationViewModel: NavigationViewModel by activityViewModels()

    val authViewModel: AuthViewModel by activityViewModels()

    /**
     * Enabled from creation, so it receives back presses; it navigates to the map only while the
     * fragment is visible and otherwise does nothing.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {

            if (isVisible) {
                navigationViewModel.navigate(MapNavigation)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SettingsScreenBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun getBackPressedCallback(): OnBackPressedCallback {
        return backPressedCallback
    }

    override fun onResume() {
        super.onResume()
        // Each resume launches another loader coroutine in viewModelScope; earlier ones are not
        // cancelled here, and they outlive the view.
        observeUserProfile()
    }

    private fun observeUserProfile() {
        userProfileViewModel.viewModelScope.launch(block = UserProfileLoader(userProfileViewModel))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onCreateView assigns the binding before this runs, so the assertion holds here.
        val binding = binding!!

        binding.button.setOnClickListener(UserProfileClickListener(this, 0))
        binding.containerAuth.buttonSkip.visibility = View.GONE
        with(binding.containerAuth) {
            loadingScreen.root.visibility = View.GONE
            buttonPrimary.setOnClickListener(FragmentClickListener(this@UserProfileFragment, 6))
            buttonSecondary.setOnClickListener(ActionClickListener(this@UserProfileFragment, 8))
            iconStart.setOnClickListener(UserProfileClickListener(this@UserProfileFragment, 1))
        }
        binding.itemThree.setOnExpand(DeleteAccountExpandListener(this))

        binding.itemTwo.setOnExpand(LogoutExpandListener(this))

        viewLifecycleOwner.lifecycleScope.launchWhenStarted(UserProfileObserver(this))

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Collection stops when the view lifecycle falls below CREATED and restarts if it
            // reaches CREATED again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                userProfileViewModel.loggedIn.collect { isLoggedIn: Boolean ->
                    if (isLoggedIn) {
                        // Each collected login state logs one of two screen events, so every
                        // emission counts as a screen view.
                        AnalyticsHelper.logEvent("ecran_profil_utilizator", null)
                    } else {
                        AnalyticsHelper.logEvent("ecran_autentificare", null)
                    }

                    // Show either the sign-in container or the signed-in content
                    this@UserProfileFragment.binding!!.containerAuth.root.visibility =
                        if (!isLoggedIn) View.VISIBLE else View.GONE
                    // The two containers are always set to opposite visibilities, so exactly one
                    // of them shows.
                    this@UserProfileFragment.binding!!.containerLoggedIn.visibility =
                        if (!isLoggedIn) View.GONE else View.VISIBLE

                }
            }
        }

        // Effect, login effect and auth state observers each run in their own coroutine on the
        // view lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted(EffectsObserver(this))

        viewLifecycleOwner.lifecycleScope.launchWhenStarted(LoginEffectsObserver(this))

        viewLifecycleOwner.lifecycleScope.launchWhenStarted(AuthStateObserver(this))
    }
}
