/*
 * Hands Hilt's view-model factory its map of view-model providers: the factory calls
 * getHiltViewModelMap, which forwards to getViewModelFactories as the concrete component
 * implements it.
 */
package app.widget;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;

import javax.inject.Provider;

/**
 * The view-model component as Hilt's view-model factory looks it up: the providers of every view
 * model, keyed by class name.
 */
public abstract class ViewModelComponentBase implements dagger.hilt.android.components.ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

  public abstract Map<String, Provider<ViewModel>> getViewModelFactories();

  /**
   * Final, so a subclass can change the map only through getViewModelFactories.
   */
  @Override
  public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    return getViewModelFactories();
  }
}
