package app.widget;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import app.injection.ConfirmationDialogFragment;
import app.injection.MapComponent;
import app.injection.PanelInjector;
import app.injection.PrivacyPolicyFragment;
import app.map.MapFragment;
import app.map.MapFragmentCallback;

/**
 * One per fragment instance: injects the fragment and gives its view models Hilt's factory.
 */
public final class FragmentComponentImpl implements dagger.hilt.android.components.FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint, PanelInjector, MapFragmentCallback, MapComponent, GeneratedComponent {
  public final AppComponentImpl singletonComponent;

  public final ActivityComponentImpl activityComponent;

  public final Fragment fragment;

  public FragmentComponentImpl(ActivityComponentImpl activityComponent, Fragment fragment) {
    this.singletonComponent = activityComponent.singletonComponent;
    this.activityComponent = activityComponent;
    this.fragment = fragment;
  }

  @Override
  public void injectPanel(ConfirmationDialogFragment fragment) {
    // The dialog has no injected fields.
  }

  @Override
  public void injectPrivacyPolicy(PrivacyPolicyFragment fragment) {
    // The dialog has no injected fields.
  }

  @Override
  public void onFragmentReady(MapFragment fragment) {
    // The map fragment has no injected fields.
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return activityComponent.getHiltInternalFactoryFactory();
  }
}
