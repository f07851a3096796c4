package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Hilt base that injects once on attach by casting itself to AboutFragment, so only AboutFragment
 * can extend it.
 */
public abstract class HiltSettingsFragmentBase extends Fragment implements l8.b_2 {
    public ContextWrapper componentContext;

    @Override
    public Context n() {
        // Returns null only before the first attach; once the wrapper exists it is returned from
        // then on.
        if (super.n() == null && !contextWrapperInitialized) {
            return null;
        } else {
            initializeContext();
            return componentContext;
        }
    }

    public final void initializeContext() {
        // The wrapper is built once and reused for the fragment's lifetime.
        if (componentContext == null) {
            componentContext = new ViewComponentManager.FragmentContextWrapper(super.n(), this);
            contextWrapperInitialized = h8.a_2.a(super.n());
        }
    }

    @Override
    public void L(Activity activity) {
        this.V = true;
        ContextWrapper contextWrapper = componentContext;
        // Fails on reattach to a different activity, because the wrapper and the injection belong
        // to the first one.
        aa.q_2.e(contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeContext();
        injectIfNecessary();
    }

    @Override
    public void M(Context context) {
        super.M(context);
        initializeContext();
        injectIfNecessary();
    }

    public boolean contextWrapperInitialized;

    @Override
    public LayoutInflater S(Bundle savedInstanceState) {
        LayoutInflater inflater = super.S(savedInstanceState);
        // The cloned inflater carries the fragment's component context, so inflated views can
        // reach the same component.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    /** Manually injects the Fragment */
    public void injectIfNecessary() {
        // The flag is set before injecting, so the second attach override does not inject again.
        if (!injected) {
            injected = true;
            ((AboutFragmentEntryPoint) f()).injectAboutFragment(
                    (AboutFragment) this);
        }
    }

    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    @Override
    public final Object f() {
        // Double-checked locking; the volatile field lets other threads see a fully built manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public boolean injected = false;

    @Override
    public ViewModelProvider.Factory l() {
        return j8.a_2.b(this, super.l());
    }
}
