/*
 * Lets the Hilt component inject a BootReceiver's fields on demand.
 */
package app.settings;

import ro.ixtetec.ixtetec.ui.settings.BootReceiver;

public interface BootReceiverEntryPoint {
    void injectBootReceiver(BootReceiver receiver);
}
