package app.widget;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import app.injection.ConfirmationDialogFragment;
import app.injection.PanelInjector;
import app.ui.stations.StationDetailFragment;
import app.ui.stations.StationInfoFragment;
import app.ui.stations.StationInfoFragmentInjector;
import app.ui.stations.StationsFragmentInjector;
import valralin.PollutantDetailsFragment;
import valralin.ValraLinPageFragment;

/**
 * One per fragment instance: injects the fragment and gives its view models Hilt's factory.
 */
public final class FragmentComponentImpl implements dagger.hilt.android.components.FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint, PanelInjector, GeneratedComponent,
    StationsFragmentInjector, StationInfoFragmentInjector, valralin.FragmentInjector, valralin.BottomSheetInjector {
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
  public void inject(StationDetailFragment fragment) {
    // The station sheet has no injected fields: its view models come from Hilt's factory.
  }

  @Override
  public void inject(StationInfoFragment fragment) {
    // A station page has no injected fields: its view models come from Hilt's factory.
  }

  @Override
  public void injectFragment(PollutantDetailsFragment fragment) {
    // The pollutant screen has no injected fields: its view models come from Hilt's factory.
  }

  @Override
  public void inject(ValraLinPageFragment fragment) {
    // A pollutant history page has no injected fields: its view models come from Hilt's factory.
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return activityComponent.getHiltInternalFactoryFactory();
  }
}
