/*
 * Re-arms the daily notification alarm when the device boots or this app is updated. onReceive
 * checks what kind of broadcast arrived and cancels the current alarm through the injected
 * scheduler. A background coroutine then reads the notification preference once and restarts the
 * alarm only if that preference is enabled.
 */
package ro.ixtetec.ixtetec.ui.settings

import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import logcat.logcat
import app.settings.BootReceiverBase
import app.settings.DailyNotificationScheduler
import app.util.Preferences

@AndroidEntryPoint
class BootReceiver : BootReceiverBase() {

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var dailyNotificationManager: DailyNotificationScheduler

    /**
     * Coroutines launched here keep running after onReceive returns, and SupervisorJob stops one
     * failed launch from cancelling the others.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        val isBoot = intent.action == Intent.ACTION_BOOT_COMPLETED || intent.action == "android.intent.action.QUICKBOOT_POWERON"
        // ACTION_PACKAGE_REPLACED is sent for any package, so it counts only when the package name
        // in the intent data equals this app's own.
        val isUpdate = (intent.action == Intent.ACTION_MY_PACKAGE_REPLACED || (intent.action == Intent.ACTION_PACKAGE_REPLACED
                && intent.data?.schemeSpecificPart == context.packageName))

        logcat { "Reschedule received (isBoot=$isBoot, isUpdate=$isUpdate)" }

        if (isBoot || isUpdate) {
            // cancel the existing daily alarm before it gets set again below
            dailyNotificationManager.cancelDailyNotification()

            scope.launch {
                // Only the stored value is read: when true, startDailyNotification runs again.
                preferences.notificationEnabled.take(1).collect { enableNotification ->
                    if (enableNotification) {
                        logcat { "Setting daily notification alarm after reboot..." }

                        dailyNotificationManager.startDailyNotification()
                    }
                }
            }
        }
    }
}
