/*
 * Adds Hilt injection to a DialogFragment. initializeContext builds one context wrapper, and
 * injectIfNecessary casts the lazily created component to ActionDialogFragmentEntryPoint and
 * injects this as an ActionDialogFragment. Both onAttach overloads call these two in that order.
 * getContext and the inflater hand out wrapped contexts, and view models come from a Hilt factory.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base for a DialogFragment that injects once on attach by casting itself to
 * ActionDialogFragment, so only that class can extend it.
 */
public abstract class HiltActionDialogFragmentBase extends DialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Null until the first attach builds it; after that getContext and later attaches reuse it.
     */
    public ContextWrapper componentContext;

    @Override
    public Context getContext() {
        // Returns null only before the first attach; once the wrapper exists it is returned from
        // then on.
        if (super.getContext() == null && !contextWrapperInitialized) {
            return null;
        } else {
            initializeContext();
            return componentContext;
        }
    }

    public final void initializeContext() {
        // The wrapper is built once and reused for the fragment's lifetime.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Example: with this false, once the dialog is detached super.getContext() is null and
            // getContext returns null; with it true, getContext still returns the old wrapper.
            contextWrapperInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Called from both onAttach overloads; only the first call reaches the component.
     */
    public void injectIfNecessary() {
        if (!injected) {
            // The flag is set before injecting, so the second attach override does not inject
            // again.
            injected = true;
            ((ActionDialogFragmentEntryPoint) generatedComponent())
                    .injectActionDialogFragment(
                            (ActionDialogFragment) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Fails on reattach to a different activity, because the wrapper and the injection belong
        // to the first one.
        Preconditions.checkState(contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        // Runs after the check, so a first attach is checked against a null wrapper and always
        // passes.
        initializeContext();
        injectIfNecessary();
    }

    @Override
    public void onAttach(Context context) {
        // Both overloads can run for one attach; the second finds the wrapper and the injected
        // flag already set.
        super.onAttach(context);
        initializeContext();
        injectIfNecessary();
    }

    /**
     * Copied from the Hilt flag when the wrapper is built; getContext reads it.
     */
    public boolean contextWrapperInitialized;

    @Override
    public android.view.LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the fragment's component context for the views it inflates.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Null until the first generatedComponent call creates it.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * Monitor used only to build componentManager.
     */
    public final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        // Double-checked locking; the volatile field lets other threads see a fully built manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Every caller takes its component from this single manager.
        return componentManager.generatedComponent();
    }

    /**
     * Set on first injection and never reset here.
     */
    public boolean injected = false;

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The Hilt factory wraps the default factory supplied by DialogFragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
