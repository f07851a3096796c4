/*
 * Adds Hilt injection to a Fragment. Both onAttach overloads call initContext, which builds one
 * context wrapper and reads the Hilt context flag. They then call inject, which casts the
 * component from generatedComponent to PollutantDetailsFragmentInjector and injects this fragment
 * once. getContext and onGetLayoutInflater return wrapped contexts, and view models come from the
 * Hilt factory wrapping the default one.
 */
package app.ui.pollutants;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Hilt base for PollutantDetailsFragment. inject() casts this to that class, so no other subclass
 * may extend it.
 */
public abstract class HiltPollutantDetailsFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * True after the first inject call; nothing here clears it, so members are injected at most
     * once.
     */
    public boolean componentInjected = false;
    /**
     * Returned by getContext once built; the activity behind it is what the onAttach check
     * compares against.
     */
    public ContextWrapper contextWrapper;
    /**
     * Decides whether getContext keeps returning the wrapper when the fragment has no host
     * context.
     */
    public boolean contextInjected;
    /**
     * Null until the first generatedComponent call builds it.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    /**
     * Held only while componentManager is checked and built.
     */
    public final Object componentLock = new Object();

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        // This overload does not call super, so it sets the flag the framework checks for a super
        // call.
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // The condition holds only on first attach or on re-attach to the same activity.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // initContext runs after the check, so on a first attach the check sees a null wrapper and
        // passes.
        initContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // If both overloads run for one attach, the second finds the wrapper built and
        // componentInjected set, so it adds nothing.
        initContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a context wrapper tied to this fragment.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking; volatile makes a manager built on one thread fully visible to
        // the others.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The Hilt factory wraps the default factory from Fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Before attach, or after detach when contextInjected is false, this reports no context,
        // as a plain fragment does.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initContext();
        return this.contextWrapper;
    }

    public final void initContext() {
        // Built once; later calls keep the first wrapper even if the base context changes.
        if (this.contextWrapper == null) {
            this.contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Example: if this reads false, after detach super.getContext() is null, so getContext
            // returns null; if true, it still returns the old wrapper.
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!this.componentInjected) {
            // The flag is set before injecting, so a second onAttach never injects twice.
            this.componentInjected = true;
            ((PollutantDetailsFragmentInjector) generatedComponent()).injectFragment((PollutantDetailsFragment) this);
        }
    }
}
