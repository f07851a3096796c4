/*
 * Middle of the component chain: built from the application-wide component and an activity's
 * retained component, it serves one activity. It hands out builders for fragment components, which
 * take this instance and read the shared singletons through it. It also gives a view-model factory
 * source whose builder makes a new view-model component on each build() from the same retained
 * component. The two activity injection methods do nothing, so construction is all the setup an
 * activity gets.
 */
package app.widget;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import app.auth.AuthActivityInjector;
import app.map.MapActivityCallback;

import ro.ixtetec.ixtetec.ui.auth.AuthActivity;
import ro.ixtetec.ixtetec.ui.map.MapsActivity;

/**
 * One per activity instance: injects the activity, gives its view models Hilt's factory and builds
 * the components of its fragments.
 */
public final class ActivityComponentImpl implements dagger.hilt.android.components.ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    MapActivityCallback, AuthActivityInjector, GeneratedComponent {
  /**
   * Shared with every fragment component built here, which copies it in its constructor.
   */
  public final AppComponentImpl singletonComponent;

  public final ActivityRetainedComponent activityRetainedComponent;

  public final Activity activity;

  public ActivityComponentImpl(AppComponentImpl singletonComponent,
      ActivityRetainedComponent activityRetainedComponent, Activity activity) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
    this.activity = activity;
  }

  /**
   * Each call makes a new throwaway view-model component with null state handle and lifecycle,
   * plus a new builder. The builder, not the throwaway, makes the components that view models get.
   */
  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // The keys are those of the view-model map; building the component builds no view model.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
        new ViewModelComponent(singletonComponent, activityRetainedComponent, null, null).getViewModelFactories().keySet(),
        new ActivityRetainedComponent.ViewModelCBuilder(singletonComponent, activityRetainedComponent));
  }

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    // A new builder per call; fragment() must be called before build(), or the component gets a
    // null fragment.
    return new FragmentCBuilder(this);
  }

  @Override
  public void attach(MapsActivity mapsActivity) {
    // MapsActivity has no injected fields: its view models come from Hilt's factory.
  }

  @Override
  public void injectAuthActivity(AuthActivity authActivity) {
    // AuthActivity has no injected fields: its view model comes from Hilt's factory.
  }

  /**
   * build() uses whatever fragment was set last on this builder.
   */
  public static final class FragmentCBuilder implements FragmentComponentBuilder {
    public final ActivityComponentImpl activityComponent;

    public Fragment fragment;

    public FragmentCBuilder(ActivityComponentImpl activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = fragment;
      return this;
    }

    @Override
    public FragmentComponentImpl build() {
      return new FragmentComponentImpl(activityComponent, fragment);
    }
  }
}
