/*
 * Backs the settings screen by copying dark mode, notification on/off and notification time from
 * Preferences into read-only state flows, and by turning UI events into preference writes, jobs or
 * one-shot effects. Turning notifications on writes nothing at first: it emits a notification
 * permission effect, a later RequestNotificationPermission event emits the exact alarm effect, and
 * only NotificationTimeSelected stores the time and schedules the alarm. Turning them off cancels
 * the alarm, clears the flag and resets the stored time.
 */
package ro.ixtetec.ixtetec.ui.settings

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.airquality.NightMode
import app.settings.DailyNotificationScheduler
import app.settings.DailyNotificationSetupJob
import app.settings.EnforceDailyAlarmJob
import app.settings.SetDarkModeJob
import app.util.Preferences
import app.util.TimeOfDay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ui.base.BaseViewModel
import ui.base.BaseEffect
import ui.base.UiEvent

class SettingsViewModel(
    context: Context,
    val preferences: Preferences,
    val dailyNotificationManager: DailyNotificationScheduler
) : BaseViewModel(context) {
    /**
     * These starting values (OFF, false, null) are what observers see until each collector in init
     * delivers the stored preference.
     */
    private val darkModeState = MutableStateFlow(NightMode.OFF)
    val darkMode = darkModeState.asStateFlow()
    private val notificationEnabledState = MutableStateFlow(false)
    val notificationEnabled = notificationEnabledState.asStateFlow()
    private val notificationTimeState = MutableStateFlow<TimeOfDay?>(null)
    val notificationTime = notificationTimeState.asStateFlow()

    init {
        viewModelScope.launch {
            // stateIn with only a scope suspends until the preference flow emits its first value,
            // then keeps mirroring later changes.
            preferences.darkModeState.stateIn(viewModelScope).collect { darkModeState.value = it }
        }
        viewModelScope.launch {
            preferences.notificationEnabled.collect { notificationEnabledState.value = it }
        }
        viewModelScope.launch {
            preferences.notificationTime.collect { notificationTimeState.value = it }
        }
        // Runs once each time this view model is created, alongside the collectors.
        viewModelScope.launch { EnforceDailyAlarmJob(this@SettingsViewModel)() }
    }

    override fun handleEvent(event: UiEvent) {
        when (event) {
            is SettingsEvent.ChangeDarkMode -> viewModelScope.launch { SetDarkModeJob(this@SettingsViewModel, event.darkMode)() }
            is SettingsEvent.ToggleNotification -> {
                when {
                    // Enabling only asks the screen for permission here, so the preference stays
                    // false until a time is picked.
                    event.isEnabled -> {
                        setEffect {
                            SettingsEffect.ShowNotificationPermissionRequest
                        }
                    }

                    else -> toggleDailyNotificationAlarm(false)
                }
            }

            is SettingsEvent.RequestNotificationPermission -> {
                setEffect { SettingsEffect.ShowExactAlarmPermissionRequest }
            }

            is SettingsEvent.NotificationTimeSelected -> {
                // The time is saved before the alarm is enabled again, in the same coroutine, so
                // the two steps always run in that order.
                viewModelScope.launch {
                    preferences.setNotificationTime(event.time)
                    toggleDailyNotificationAlarm(true)
                }
            }

        }
    }

    fun toggleDailyNotificationAlarm(isEnabled: Boolean) {
        // Runs before the coroutine starts whether enabling or disabling, so any earlier schedule
        // is dropped before a new one can be set up.
        dailyNotificationManager.cancelDailyNotification()
        viewModelScope.launch {
            preferences.setNotificationEnabled(isEnabled)
            when {
                isEnabled -> {
                    // Uses the scheduler's own scope rather than viewModelScope, so closing the
                    // screen does not cancel the setup job.
                    dailyNotificationManager.scope.launch {
                        DailyNotificationSetupJob(dailyNotificationManager).invoke(this)
                    }
                }

                else -> {
                    preferences.resetNotificationTime()
                }
            }
        }
    }

    /** The notification switch's event in the form the Java click listeners send it. */
    fun setEnabled(isEnabled: Boolean) = setEvent(SettingsEvent.ToggleNotification(isEnabled))

    /**
     * One-shot requests the screen must act on, passed out through setEffect.
     */
    sealed class SettingsEffect : BaseEffect {
        object ShowExactAlarmPermissionRequest : SettingsEffect()
        object ShowNotificationPermissionRequest : SettingsEffect()
    }

    /**
     * Inputs that handleEvent accepts from the screen.
     */
    sealed class SettingsEvent : UiEvent {
        data class ChangeDarkMode(val darkMode: NightMode) : SettingsEvent()
        data class ToggleNotification(val isEnabled: Boolean) : SettingsEvent()
        object RequestNotificationPermission : SettingsEvent()
        data class NotificationTimeSelected(val time: TimeOfDay) : SettingsEvent()
    }
}
