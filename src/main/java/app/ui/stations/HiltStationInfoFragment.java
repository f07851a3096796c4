/*
 * Hilt base for the station info screen, with the same attach-time steps as the detail screen but
 * injecting StationInfoFragment. On either attach it builds a context wrapper once, then injects
 * once through a component that generatedComponent creates on first demand. getContext and the
 * layout inflater hand out that wrapper. View model creation goes through Hilt's factory, and a
 * retained instance moved to another activity fails the check in the Activity overload.
 */
package app.ui.stations;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Subclasses must be StationInfoFragment, because injectIfNeeded casts this to it.
 */
public abstract class HiltStationInfoFragment extends Fragment implements GeneratedComponentManager<Object> {

  // Context wrapper handed out by getContext().
  public ContextWrapper contextWrapper;

  /**
   * Taken from the get-context-fix flag at wrapper creation; true keeps getContext returning the
   * wrapper once detached.
   */
  public boolean contextInitialized;

  /**
   * Stays null until generatedComponent first runs, and is assigned only inside the lock.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  // Guards against injecting more than once.
  public boolean injected = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // A re-attach is accepted only when no wrapper exists yet or the wrapper belongs to this same
    // activity.
    Preconditions.checkState(
        wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext)
                == activity, "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContext();
    // Follows ensureContext, so the wrapper exists before members are injected.
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    // androidx routes super.onAttach(Context) to the Activity overload when an activity hosts the
    // fragment, so the two calls below may find their work already done.
    super.onAttach(context);
    ensureContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater see the fragment's wrapped context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile field makes a manager created on one thread fully
    // visible to others.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    // One manager per instance answers every call, so all callers reach the same fragment
    // component.
    return componentManager.generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory wraps the default one, so view models obtained here can take
    // injected dependencies.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public Context getContext() {
    // Before attach this returns null unless the context was already marked initialized.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    ensureContext();
    // The wrapper returned here never changes after its first creation.
    return contextWrapper;
  }

  /**
   * The wrapper is built once. Later calls keep the first one even if the base context changes.
   */
  public final void ensureContext() {
    if (contextWrapper == null) {
      Context context = super.getContext();
      contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
      // Read from the base context once, at wrapper creation, for later use in getContext.
      contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * The component must implement StationInfoFragmentInjector; otherwise the cast below throws.
   */
  public void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((StationInfoFragmentInjector) (generatedComponent())).inject((StationInfoFragment) this);
    }
  }

}
