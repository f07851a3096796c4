/*
 * Base fragment that wires Hilt injection into the map fragment. The component manager is created
 * lazily on the first generatedComponent call, and both onAttach overloads first set up a wrapped
 * context and then inject once, handing the fragment to the component's onFragmentReady.
 * getContext and the layout inflater return the component-aware wrapper, so views inflated here
 * see the fragment's component.
 */
package app.map;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import ui.base.BaseFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltBaseFragment extends BaseFragment implements GeneratedComponentManager<Object> {

    /**
     * Cached context wrapper, built once by initContext and reused on later attaches.
     */
    public ContextWrapper baseContext;

    /**
     * volatile so a thread that skips the lock still sees a fully constructed manager.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * Guards only the first creation of componentManager.
     */
    public final Object componentLock = new Object();

    /**
     * Set from the fragment-context fix flag when the wrapper is built; getContext reads it.
     */
    public boolean disableGetContext;

    /**
     * Stays true after the first inject so repeated attaches do not inject again.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the second null test inside the lock keeps two threads from each
        // building a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models obtained through this fragment can be created
        // by Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned onto the component-aware wrapper so inflated views receive that
        // context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((MapFragmentCallback) generatedComponent()).onFragmentReady((MapFragment) this);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.baseContext;
        // Fails when the fragment is attached again to a different activity after a wrapper was
        // already built for the first one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The context must exist before inject, since injection goes through generatedComponent.
        initContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public Context getContext() {
        // When the superclass has no context, null is returned unless disableGetContext is true;
        // otherwise the cached wrapper is returned.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        initContext();
        return this.baseContext;
    }

    public final void initContext() {
        // Only the first call builds the wrapper, so a later attach keeps the original one.
        if (this.baseContext == null) {
            Context context = super.getContext();
            this.baseContext = FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
