package app.map;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import ui.base.BaseFragment;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

public abstract class HiltBaseFragment extends BaseFragment implements l8.b_2 {

    public ContextWrapper baseContext;

    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;

    public final Object componentLock = new Object();

    public boolean disableGetContext;

    public boolean injected = false;

    @Override
    public final Object f() {
        // Double-checked creation. volatile makes a manager built under the lock visible to
        // threads that skip the lock.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.f_2(this);
                }
            }
        }
        return this.componentManager.f();
    }

    @Override
    public androidx.lifecycle.q0_2.b_2 l() {
        return j8.a_2.b(this, super.l());
    }

    @Override
    public LayoutInflater S(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.S(bundle);
        // Views inflated through this inflater get the fragment's context wrapper instead of the
        // bare activity context.
        return onGetLayoutInflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(onGetLayoutInflater, this));
    }

    public void inject() {
        // L and M both call inject, so this flag limits injection to one call.
        if (!this.injected) {
            this.injected = true;
            ((MapFragmentInjector) f()).injectMapFragment((MapFragment) this);
        }
    }


    @Override
    public void L(Activity activity) {
        this.V = true;
        ContextWrapper contextWrapper = this.baseContext;
        // Attaching again to a different activity fails this check, so the fragment must not be
        // retained across activities.
        aa.q_2.e(contextWrapper == null || dagger.hilt.android.internal.managers.f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    @Override
    public void M(Context context) {
        super.M(context);
        initContext();
        inject();
    }

    @Override
    public Context n() {
        // Returns null when there is no host context and disableGetContext is false. Otherwise it
        // returns the wrapped context.
        if (super.n() == null && !this.disableGetContext) {
            return null;
        }
        initContext();
        return this.baseContext;
    }

    public final void initContext() {
        // The wrapper is built only once, from the context present at first call.
        if (this.baseContext == null) {
            Context context = super.n();
            this.baseContext = new ViewComponentManager$FragmentContextWrapper(context, this);
            this.disableGetContext = h8.a_2.a(super.n());
        }
    }
}
