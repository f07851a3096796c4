/*
 * Builds the application-wide dependency component on first request and injects the application
 * object with it before the normal onCreate runs. The cast in onCreate fails unless the concrete
 * class is AirQualityApplication.
 */
package app.widget;

import android.app.Application;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManager;

import ro.ixtetec.ixtetec.AirQualityApplication;

public abstract class GeneratedApplication extends Application implements GeneratedComponentManager<Object> {
  public boolean injected = false;

  /**
   * The supplier runs only when the component manager first needs a component, and passes this
   * application as the context for the context module.
   */
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
      @Override
      public Object get() {
        return DaggerAppComponent.builder()
            .applicationContextModule(new ApplicationContextModule(GeneratedApplication.this))
            .build();
      }
    });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    // onCreate runs on the main thread, so a plain flag is enough to keep injection to one pass.
    if (!injected) {
      injected = true;
      ((ApplicationInjector) generatedComponent()).injectApplication((AirQualityApplication) this);
    }
    super.onCreate();
  }
}
