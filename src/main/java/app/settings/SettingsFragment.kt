/*
 * Builds the settings screen. It inflates the binding and ties it to the view lifecycle, then
 * gives each row's callbacks an action object that holds the fragment. It starts three observers
 * that run while the view is started, plus an effect collector that runs while the view is
 * created. Effects either show a permission dialog or open the time picker, which sends the chosen
 * hour and minute back to the view model as a NotificationTimeSelected event. Back presses act
 * differently depending on whether the fragment is visible.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.airquality.NightMode
import app.map.NavigationEvent
import app.util.AnalyticsHelper
import app.util.TimeOfDay
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.datetime.timePicker
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import java.time.LocalTime
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import ro.ixtetec.ixtetec.ui.map.NavigationViewModel
import ro.ixtetec.ixtetec.ui.settings.SettingsViewModel
import ro.ixtetec.ixtetec.utils.ViewBindingHolderImpl
import ro.ixtetec.ixtetec.ui.views.GenericSettingsItemLayout
import ui.binding.SettingsBinding

class SettingsFragment : HiltSettingsFragmentBase() {

    companion object {
        const val DEFAULT_FLAG = 0

        // The Java lambdas of this screen reach the fragment through these.
        @JvmStatic
        fun `access$getSettingsViewModel`(fragment: SettingsFragment) = fragment.settingsViewModel

        @JvmStatic
        fun `access$getNavigationViewModel`(fragment: SettingsFragment) = fragment.navigationViewModel

        @JvmStatic
        fun `access$showTimePickerDialog`(fragment: SettingsFragment) = fragment.showTimePickerDialog()
    }

    /** The theme last read from the view model; the theme dialog preselects it. */
    @JvmField
    var selectedNightMode: NightMode = NightMode.OFF

    /**
     * Plain alias for selectedNightMode: reads and writes pass straight through, so both names
     * always hold the same value.
     */
    var preferences: NightMode
        get() = selectedNightMode
        set(value) { selectedNightMode = value }

    /**
     * onCreateView fills this holder and registers it as an observer of the view lifecycle.
     */
    val bindingHolder = ViewBindingHolderImpl<SettingsBinding>()

    /**
     * Returns null until onCreateView stores the inflated binding in the holder.
     */
    fun getBinding(): SettingsBinding? = bindingHolder.binding

    /** The same binding, as the screen's collectors read it. */
    val binding: SettingsBinding?
        @JvmName("bindingOrNull") get() = getBinding()

    /**
     * activityViewModels scopes both view models to the host activity, so other fragments of that
     * activity share these instances and their state.
     */
    val settingsViewModel: SettingsViewModel by activityViewModels()

    val navigationViewModel: NavigationViewModel by activityViewModels()

    /**
     * The callback is enabled from creation and reaches the base class through
     * getBackPressedCallback.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // While the settings tab shows, back only emits the map event and leaves the back stack
            // alone; with a screen over it, it emits the settings event and pops that screen.
            if (isVisible) {
                navigationViewModel.navigate(NavigationEvent.MapNavigation)
            } else {
                navigationViewModel.navigate(NavigationEvent.SettingsNavigation)
                parentFragmentManager.popBackStack()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, using the fragment's own layoutInflater rather than the
        // inflater parameter, so the root is not attached here.
        val _binding = SettingsBinding.inflate(layoutInflater)
        bindingHolder.binding = _binding
        // The lifecycle is set before addObserver, so the holder observes the view lifecycle
        // rather than the fragment's.
        bindingHolder.lifecycle = viewLifecycleOwner.lifecycle
        bindingHolder.lifecycle?.addObserver(bindingHolder)
        this::class.simpleName
        return _binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // All row wiring is skipped if the binding is null.
        getBinding()?.apply {
            // Unlike the other actions, the switch handler also receives the binding.
            notificationItem.onToggle = SwitchToggleHandler(this, this@SettingsFragment)
            notificationItem.onTextClick = ApplyIfEnabledAction(this@SettingsFragment)
            themeItem.onExpand = ShowSingleChoiceDialogAction(this@SettingsFragment)
            websiteItem.onExpand = OpenWebsiteAction(this@SettingsFragment)
            aboutItem.onExpand = OpenAboutAction(this@SettingsFragment)
            privacyItem.onExpand = OpenPrivacyPolicyAction(this@SettingsFragment)
            termsItem.onExpand = OpenTermsAction(this@SettingsFragment)
            email.onExpand = SendEmailAction(this@SettingsFragment)
            // The version row gets its text but stays GONE, so it takes no space.
            version.apply {
                visibility = View.GONE
                text = "Versiune: 1.1.0"
            }
        }
        
        // Each observer runs in its own coroutine. It restarts with a fresh observer object
        // whenever the view reaches STARTED and is cancelled when the view drops below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ObserveDataCoroutine(this@SettingsFragment).observe()
            }
        }
        
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ObserveSwitchCoroutine(this@SettingsFragment).observe()
            }
        }
        
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ObserveStatusCoroutine(this@SettingsFragment).observe()
            }
        }
        
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Effects are collected from CREATED, so they are still handled while the view is
            // stopped, as long as it exists.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                settingsViewModel.effectFlow.collect { effect ->
                    when (effect) {
                        is SettingsViewModel.SettingsEffect.ShowNotificationPermissionRequest -> {
                            // The tag lets the parent fragment manager find this dialog again.
                            ActionDialogFragment().show(parentFragmentManager, "notification_toggle")
                        }
                        is SettingsViewModel.SettingsEffect.ShowExactAlarmPermissionRequest -> {
                            showTimePickerDialog()
                        }
                    }
                }
            }
        }
        // Logged on every view creation, including when the view is recreated after returning from
        // the back stack.
        AnalyticsHelper.logEvent("ecran_setari_aplicatie", null)
    }

    fun showTimePickerDialog() {
        // If no time is stored, the picker starts at the current time; at 14:05 it opens on 14:05.
        val currentTime = settingsViewModel.notificationTime.value
            ?: LocalTime.now().let { now ->
                TimeOfDay(
                    now.hour,
                    now.minute
                )
            }

        // Only hour and minute are overwritten; the callback also reads back only those two
        // fields.
        val initialCalendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, currentTime.hour)
            set(Calendar.MINUTE, currentTime.minute)
        }

        MaterialDialog(requireContext()).show {
            // The picker uses a 24-hour layout; choosing 07:30 sends TimeOfDay(7, 30) to the view
            // model.
            timePicker(initialCalendar, show24HoursView = true) { _, time ->
                settingsViewModel.savePreferencesOnGpsAndNotificationPermissionGranted(
                    TimeOfDay(
                        time.get(Calendar.HOUR_OF_DAY),
                        time.get(Calendar.MINUTE)
                    )
                )
            }
            positiveButton(2131820816)
            negativeButton(2131820602)
            // Binding the dialog to the view lifecycle dismisses it when the view is destroyed.
            lifecycleOwner(viewLifecycleOwner)
        }
    }

    override fun getBackPressedCallback(): OnBackPressedCallback = backCallback
}

/** Shows a row's subtitle (ObserveDataCoroutine, ObserveStatusCoroutine). */
fun GenericSettingsItemLayout.setSubtitle(text: String) {
    // The only step is assigning the row's subtitle property.
    subtitle = text
}

/** The time picked for the daily notification, sent to the view model as its event. */
fun SettingsViewModel.savePreferencesOnGpsAndNotificationPermissionGranted(time: TimeOfDay) =
    setEvent(SettingsViewModel.SettingsEvent.NotificationTimeSelected(time))
