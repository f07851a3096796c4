/*
 * Injects the sign-in activity through Hilt as soon as it has a context, from a listener
 * registered in the constructor. That listener and the view-model factory both draw on one lazily
 * built component manager, so injected fields and Hilt view models come from the same activity
 * component.
 */
package app.auth;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import ro.ixtetec.ixtetec.ui.auth.AuthActivity;

/**
 * Base of the sign-in activity, like app.map.HiltActivityBase: its component manager is built
 * lazily, it is injected once a context is available, and its view models come from Hilt.
 */
public abstract class BaseAuthActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Stops a second context-available event from injecting again.
     */
    public boolean injected = false;

    public BaseAuthActivity() {
        addOnContextAvailableListener(context -> {
            if (!injected) {
                injected = true;
                ((AuthActivityInjector) generatedComponent()).injectAuthActivity((AuthActivity) this);
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Falls back to the default factory for view models that Hilt does not provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
