/*
 * Implemented by the application component, which sets preferences and a preferences repository.
 */
package app.widget;

import ro.ixtetec.ixtetec.AirQualityApplication;

/**
 * Injects the application's fields.
 */
public interface ApplicationInjector {
  void injectApplication(AirQualityApplication application);
}
