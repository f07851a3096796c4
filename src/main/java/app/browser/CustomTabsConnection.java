package app.browser;

import android.content.ComponentName;

import app.auth.log.AppLogger;

/**
 * Service connection that clears the shared custom tabs client when the service disconnects.
 */
public abstract class CustomTabsConnection extends androidx.browser.customtabs.CustomTabsServiceConnection {

    public final CustomTabsClientHolder holder;

    public CustomTabsConnection(CustomTabsClientHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Clearing the client and releasing the latch lets anyone waiting for a connection stop
        // waiting. With a count of one, later countDown calls do nothing.
        AppLogger.debug("CustomTabsService is disconnected");
        holder.clientRef.set(null);
        holder.connectedLatch.countDown();
    }
}
