package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Hilt base for a DialogFragment that injects once on attach by casting itself to
 * ActionDialogFragment, so only that class can extend it.
 */
public abstract class HiltSettingsFragmentBase2 extends DialogFragment implements l8.b_2 {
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

    public void injectIfNecessary() {
        if (!injected) {
            // The flag is set before injecting, so the second attach override does not inject
            // again.
            injected = true;
            ((FragmentEntryPoint) f())
                    .injectFragment(
                            (ActionDialogFragment) this);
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
    public android.view.LayoutInflater S(Bundle savedInstanceState) {
        android.view.LayoutInflater inflater = super.S(savedInstanceState);
        // The cloned inflater carries the fragment's component context for the views it inflates.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    public volatile FragmentComponentManager componentManager;

    public final Object _lock = new Object();

    @Override
    public final Object f() {
        // Double-checked locking; the volatile field lets other threads see a fully built manager.
        if (componentManager == null) {
            synchronized (_lock) {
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
