/*
 * Implemented by the application component, which sets the widget's preferences and stations
 * repository.
 */
package app.widget;

import ro.ixtetec.ixtetec.AirQualityNowAppWidget;

/**
 * Injects the home-screen widget's fields.
 */
public interface AppWidgetInjector {
  void injectAppWidget(AirQualityNowAppWidget appWidget);
}
