/*
 * Wires the terms dialog fragment into Hilt. The first attach builds a fragment-scoped wrapper
 * around the host context, then the fragment component injects the TermsDialogFragment subclass. A
 * single component manager, created lazily, serves both injection and the view-model factory. Both
 * onAttach overloads may run for the same attach, and the cached wrapper and injected flag keep
 * the second from repeating anything.
 */
package app.injection;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Only TermsDialogFragment may extend this, because injectIfNeeded casts this to it.
 */
public abstract class HiltTermsDialogFragment extends DialogFragment implements GeneratedComponentManager {
    /**
     * Stored once next to baseContext; true makes getContext hand back the wrapper after detach
     * instead of null.
     */
    public boolean contextChecked;
    /**
     * Built at the first attach and reused; onAttach(Activity) checks that a later attach reaches
     * the same activity.
     */
    public ContextWrapper baseContext;
    /**
     * Locked only while componentManager is being created.
     */
    public final Object componentLock = new Object();
    /**
     * Volatile so the unlocked check in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Set to true only in injectIfNeeded, so attaching the same instance again skips injection.
     */
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.baseContext;
        // A repeat attach must reach the same activity, so a retained instance moved to another
        // activity fails here.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // super.onAttach(context) may have already run onAttach(Activity), so this and the
        // injection below can be no-ops.
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated here get the fragment wrapper as their context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Rechecked under the lock so racing threads never build two managers.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContext() {
        // Built once, so later attaches keep the first wrapper and check result.
        if (this.baseContext == null) {
            // From onAttach, super.getContext is the live host context, giving the wrapper a
            // non-null base.
            this.baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null only while detached with a failed ContextCheck; otherwise it returns the
        // cached wrapper, even after detach.
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        // Reached only with a live host or an existing wrapper, since contextChecked and
        // baseContext are set in the same step.
        ensureContext();
        return this.baseContext;
    }

    public void injectIfNeeded() {
        if (!this.injected) {
            // Set before injecting so a reentrant attach cannot inject twice.
            this.injected = true;
            ((TermsDialogFragmentInjector) this.generatedComponent()).injectTermsDialogFragment((TermsDialogFragment) this);
        }
    }
}
