/*
 * Bundles the state that custom tabs binding code shares with its service connection: a weakly
 * held context, the current client in an atomic slot, and a one-shot latch that
 * CustomTabsConnection counts down on disconnect.
 */
package app.browser;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/** Holds the context, client, service connection and connection latch used for custom tabs. */
public class CustomTabsClientHolder {

    public final WeakReference<Context> contextRef;
    public final AtomicReference<androidx.browser.customtabs.CustomTabsClient> clientRef;

    public androidx.browser.customtabs.CustomTabsServiceConnection serviceConnection;
    public final CountDownLatch connectedLatch;

    public CustomTabsClientHolder(Context context) {

        contextRef = new WeakReference<>(context);
        clientRef = new AtomicReference<>();
        connectedLatch = new CountDownLatch(1);
    }
}
