/*
 * Lets the Hilt component inject a DailyNotificationBroadcastReceiver's fields on demand.
 */
package app.settings;

import ro.ixtetec.ixtetec.ui.settings.DailyNotificationBroadcastReceiver;

public interface DailyReceiverEntryPoint {
    void injectDailyReceiver(DailyNotificationBroadcastReceiver receiver);
}
