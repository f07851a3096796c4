/*
 * Second link of the chain: one instance per retained activity scope, made by its Builder from the
 * application component. It owns a lifecycle object for that scope. It hands the application
 * component and itself to every activity component and view-model component it builds, so those
 * share the same singletons and retained scope. The builders are plain setters, and build() passes
 * along whatever was set, with null for anything left out.
 */
package app.widget;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Lives as long as an activity across configuration changes: builds the activity components and
 * the view-model components of that activity.
 */
public final class ActivityRetainedComponent implements dagger.hilt.android.components.ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
  public final AppComponentImpl singletonComponent;

  /**
   * Created with the component and returned unchanged by getActivityRetainedLifecycle, so all
   * callers see one lifecycle per retained scope.
   */
  public final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

  public ActivityRetainedComponent(AppComponentImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    // A new builder per call, so each activity instance can get its own component while sharing
    // this retained one.
    return new ActivityCBuilder(singletonComponent, this);
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return lifecycle;
  }

  /**
   * Each build() makes a new retained component; nothing here caches it.
   */
  public static final class Builder implements ActivityRetainedComponentBuilder {
    public final AppComponentImpl singletonComponent;

    public Builder(AppComponentImpl singletonComponent) {
      this.singletonComponent = singletonComponent;
    }

    @Override
    public ActivityRetainedComponent build() {
      return new ActivityRetainedComponent(singletonComponent);
    }
  }

  public static final class ActivityCBuilder implements ActivityComponentBuilder {
    public final AppComponentImpl singletonComponent;

    public final ActivityRetainedComponent activityRetainedComponent;

    /**
     * Stays null unless activity() runs before build().
     */
    public Activity activity;

    public ActivityCBuilder(AppComponentImpl singletonComponent,
        ActivityRetainedComponent activityRetainedComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = activity;
      return this;
    }

    @Override
    public ActivityComponentImpl build() {
      // Every activity component from this builder shares the same retained component.
      return new ActivityComponentImpl(singletonComponent, activityRetainedComponent, activity);
    }
  }

  public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    public final AppComponentImpl singletonComponent;

    public final ActivityRetainedComponent activityRetainedComponent;

    /**
     * Both fields stay null if their setters are never called, and build() passes them on as they
     * are.
     */
    public SavedStateHandle savedStateHandle;

    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelCBuilder(AppComponentImpl singletonComponent,
        ActivityRetainedComponent activityRetainedComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = handle;
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = viewModelLifecycle;
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // Unlike the key-reading instance in the activity component, this one gets the caller's
      // state handle and lifecycle.
      return new ViewModelComponent(singletonComponent, activityRetainedComponent, savedStateHandle, viewModelLifecycle);
    }
  }
}
