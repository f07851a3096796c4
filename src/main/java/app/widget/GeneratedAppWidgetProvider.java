/*
 * Injects the widget's dependencies the first time it receives any broadcast, then passes the
 * intent to the standard widget dispatch.
 */
package app.widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import ro.ixtetec.ixtetec.AirQualityNowAppWidget;

public abstract class GeneratedAppWidgetProvider extends AppWidgetProvider {
  public volatile boolean injected = false;

  public final Object lock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    // The volatile flag lets later broadcasts skip the lock, and the second check inside stops two
    // threads from both injecting.
    if (!injected) {
      synchronized (lock) {
        if (!injected) {
          ((AppWidgetInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectAppWidget((AirQualityNowAppWidget) this);
          injected = true;
        }
      }
    }
    // Injection happens first so widget callbacks such as onUpdate run with their fields already
    // set.
    super.onReceive(context, intent);
  }
}
