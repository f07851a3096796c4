/*
 * Hosts the three tabs as fragments in one container and shows one at a time. onCreate adds all
 * three, then showTab shows the selected tab, hides the others, gives only that tab the back
 * callback and sets the toolbar title. Seven coroutines started in onCreate observe navigation,
 * auth state, theme, location, navigation events, onboarding and auth effects for the activity's
 * lifetime. Permission answers go to preferences and the location view model, and sign-in results
 * go to the auth view model.
 */
package ro.ixtetec.ixtetec.ui.map

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import app.airquality.PermissionState
import app.map.HiltActivityBase
import app.map.MapFragment
import app.map.MapsActivityLocationObserver
import app.map.MapsActivityNavigationObserver
import app.map.MapsActivityNavigationEventObserver
import app.map.MapsOnboardingObserver
import app.map.observeAuthUiEffects
import app.map.MapsThemeObserver
import app.map.observeAuthState
import app.userprofile.UserProfileFragment
import app.settings.SettingsFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.ui.auth.AuthViewModel
import ro.ixtetec.ixtetec.ui.settings.SettingsViewModel
import ui.base.BaseFragment
import ui.binding.MainScaffoldBinding

/**
 * The main screen: toolbar, a fragment container and the bottom navigation with the map, profile
 * and settings tabs. Opened by the splash or sign-in screen, with the station of a daily
 * notification as extra "notificationStationId".
 */
@AndroidEntryPoint
class MapsActivity : HiltActivityBase() {

    /**
     * Activity-scoped view models: created on first access through Hilt's factory and kept across
     * configuration changes.
     */
    val viewModel: NavigationViewModel by viewModels()

    val locationViewModel: LocationViewModel by viewModels()

    val authViewModel: AuthViewModel by viewModels()

    /**
     * Unlike the three above, these two hold the Lazy itself, so callers read .value to reach the
     * view model.
     */
    val onboardingViewModel = viewModels<OnboardingViewModel>()

    val settingsViewModel = viewModels<SettingsViewModel>()

    /**
     * Set at the start of onCreate. navigationBack's setter and setToolbarTitle both use it, so
     * neither may run before then.
     */
    lateinit var binding: MainScaffoldBinding

    /** The fragment of the selected tab that handles back presses. */
    lateinit var activeFragment: BaseFragment

    lateinit var locationPermissionLauncher: ActivityResultLauncher<Array<String>>

    /** True while a screen pushed over a tab (about, terms) is shown; the toolbar's back button shows then. */
    var navigationBack = false
        set(value) {
            // The stored flag is what setToolbarTitle reapplies, so the button's visibility
            // survives a title change.
            field = value
            binding.toolbar.setBackButtonVisibility(value)
        }

    // The tabs' screens; an empty container until each screen's fragment is in the build.
    val mapsFragment = MapFragment()

    val profileFragment = UserProfileFragment()

    val settingsFragment = SettingsFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainScaffoldBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registered in onCreate because the activity result API requires registration before the
        // activity starts. Any single grant counts: coarse granted with fine denied gives GRANTED,
        // and the empty result of a cancelled request gives DENIED.
        locationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            setLocationPermissionState(if (result.values.any { it }) PermissionState.GRANTED else PermissionState.DENIED)
        }
        // Routes the toolbar's back button through the dispatcher, so it reaches the same callback
        // as the system back.
        binding.toolbar.onBackClick = { onBackPressedDispatcher.onBackPressed() }
        // Tabs restored after a recreation are replaced by this activity's own.
        supportFragmentManager.beginTransaction()
            .apply { supportFragmentManager.fragments.forEach { remove(it) } }
            .add(R.id.fragmentContainerView, mapsFragment, "MapFragment")
            .add(R.id.fragmentContainerView, profileFragment, "ProfileFragment")
            .add(R.id.fragmentContainerView, settingsFragment, "SettingsFragment")
            .commitNow()
        // Returning true lets the bar mark the tapped item as selected.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            showTab(item.itemId)
            true
        }
        // commitNow above has already added the three tabs, so this first show and hide finds them
        // in the manager.
        showTab(binding.bottomNavigation.selectedItemId)

        // Each observer runs in lifecycleScope and is cancelled when the activity is destroyed.
        lifecycleScope.launch { MapsActivityNavigationObserver(this@MapsActivity).observeNavigation() }
        lifecycleScope.launch { observeAuthState(this@MapsActivity) }
        lifecycleScope.launch(block = MapsThemeObserver(this))
        lifecycleScope.launch { MapsActivityLocationObserver(this@MapsActivity).observeLocationEffects() }
        lifecycleScope.launch { MapsActivityNavigationEventObserver(this@MapsActivity)() }
        lifecycleScope.launch(block = MapsOnboardingObserver(this))
        lifecycleScope.launch { observeAuthUiEffects(this@MapsActivity) }
        // The daily notification and the widget open the app on their station.
        intent.getIntExtra("notificationStationId", 0).takeIf { it != 0 }?.let { stationId ->
            lifecycleScope.launch {
                // withStarted holds the event until the activity reaches STARTED. A missing extra
                // reads as 0, which takeIf turns into null, so no event is sent.
                withStarted { mapsFragment.mapsViewModel.setEvent(MapsViewModel.MapEvent.OnNotificationClick(stationId)) }
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // super restores the view state, including the bar's selected item, so the call below must
        // come after it.
        super.onRestoreInstanceState(savedInstanceState)
        // The bar gets its selection back only here, after onCreate showed its first tab.
        showTab(binding.bottomNavigation.selectedItemId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Sign-in (1234) and sign-out (1235) started from the profile tab come back here.
        if ((requestCode == 1234 || requestCode == 1235) && data != null) {
            authViewModel.handleAuthorizationActivityResult(requestCode, resultCode, data)
        } else {
            // Any other request code, or a result without data, takes the default path.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun showTab(itemId: Int) {
        // Profile and settings map to their own tabs; every other id, navigation_map included,
        // falls back to the map tab, so exactly one tab is always chosen.
        val (fragment, title) = when (itemId) {
            R.id.profile -> profileFragment to R.string.item_menu_profile
            R.id.settings -> settingsFragment to R.string.item_menu_settings
            else -> mapsFragment to R.string.item_menu_map
        }
        // Showing a tab leaves any pushed screen, so the back button is hidden again.
        navigationBack = false
        // commit is asynchronous, so the show and hide take effect after this method returns,
        // while the back callbacks and title below change at once. Tabs are hidden, not removed,
        // so they keep their state.
        supportFragmentManager.beginTransaction().apply {
            listOf(mapsFragment, profileFragment, settingsFragment).forEach { if (it === fragment) show(it) else hide(it) }
        }.commit()
        (fragment as? BaseFragment)?.let { activeFragment = it }
        // Only the shown tab handles back presses.
        listOf(mapsFragment, profileFragment, settingsFragment).forEach { tab ->
            (tab as? BaseFragment)?.run { if (tab === fragment) enableBackCallback() else disableBackCallback() }
        }
        // Before this, activeFragment changes only if the chosen tab is a BaseFragment; otherwise
        // it still names the previous tab, and reading it before any BaseFragment tab was shown
        // throws.
        setToolbarTitle(getString(title))
    }

    /** Shows the map tab at its root. */
    fun returnToMap() {
        // Goes through showTab, so it also clears navigationBack and moves the back callback to
        // the map.
        showTab(R.id.navigation_map)
    }

    fun setToolbarTitle(title: String) {
        // Reapplies the back button from navigationBack each time the title changes.
        binding.toolbar.title = title
        binding.toolbar.setBackButtonVisibility(navigationBack)
    }

    /** Keeps the user's answer to the location request; a grant starts following the location. */
    fun setLocationPermissionState(state: PermissionState) {
        // The preference write is only launched here, so the location request below can go out
        // before the write finishes.
        lifecycleScope.launch { locationViewModel.preferences.setLocationPermissionStatus(state) }
        if (state == PermissionState.GRANTED) {
            locationViewModel.setEvent(LocationViewModel.UiEvent.RequestLocationEvent)
        }
    }

    companion object {
        @JvmStatic
        fun navigationViewModel(activity: MapsActivity): NavigationViewModel = activity.viewModel

        @JvmStatic
        fun selectRootTab(activity: MapsActivity) = activity.returnToMap()
    }
}
