/*
 * Injects dependencies into a BootReceiver through the Hilt component when its first broadcast
 * arrives. Because of the casts, the concrete receiver must be a BootReceiver and the component
 * must implement BootReceiverEntryPoint.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import ro.ixtetec.ixtetec.ui.settings.BootReceiver;

public abstract class BootReceiverBase extends BroadcastReceiver {
    public volatile boolean injected = false;
    public final Object lock = new Object();

    /**
     * Injects the BroadcastReceiver if necessary.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Double-checked on the volatile flag, so concurrent broadcasts inject only once per
        // receiver instance.
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    ((BootReceiverEntryPoint) BroadcastReceiverComponentManager
                            .generatedComponent(context)).injectBootReceiver((BootReceiver) this);
                    injected = true;
                }
            }
        }
    }
}
