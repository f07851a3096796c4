/*
 * Holds the per-ViewModel scope of the dependency graph and maps each ViewModel's full class name
 * to a provider that builds it on demand. The constructor stores the singleton and
 * activity-retained components, then calls initialize, which creates one SwitchingProvider per
 * ViewModel, each tagged with an index from 0 to 17. getViewModelFactories gathers these providers
 * into a map keyed by class name, so a caller holding a class name can find its provider. Calling
 * get on a provider switches on its index and builds the matching ViewModel from the singleton
 * component's bindings, creating a new object on each call.
 */
package app.widget;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import java.util.Collections;
import java.util.Map;

import app.data.repository.AgreementsRepositoryImpl;
import app.network.FileDownloadApi;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.MapBuilder;
import javax.inject.Provider;

import ro.ixtetec.ixtetec.ui.agreements.AgreementsViewModel;
import ro.ixtetec.ixtetec.ui.auth.AuthViewModel;
import ro.ixtetec.ixtetec.ui.bottomsheet.generalindex.GeneralIndexPagerViewModel;
import ro.ixtetec.ixtetec.ui.bottomsheet.generalindex.GeneralIndexViewModel;
import ro.ixtetec.ixtetec.ui.bottomsheet.pollutants.PollutantsPagerViewModel;
import ro.ixtetec.ixtetec.ui.bottomsheet.pollutants.PollutantsViewModel;
import ro.ixtetec.ixtetec.ui.bottomsheet.stations.HeaderStationInfoViewModel;
import ro.ixtetec.ixtetec.ui.bottomsheet.stations.StationInfoViewModel;
import ro.ixtetec.ixtetec.ui.map.LocationViewModel;
import ro.ixtetec.ixtetec.ui.map.MapsViewModel;
import ro.ixtetec.ixtetec.ui.map.NavigationViewModel;
import ro.ixtetec.ixtetec.ui.map.NetworkStatusViewModel;
import ro.ixtetec.ixtetec.ui.map.OnboardingViewModel;
import ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel;
import ro.ixtetec.ixtetec.ui.map.ToolbarTitleViewModel;
import ro.ixtetec.ixtetec.ui.settings.SettingsViewModel;
import ro.ixtetec.ixtetec.ui.splashscreen.SplashScreenViewModel;
import ro.ixtetec.ixtetec.ui.user.UserProfileViewModel;

public final class ViewModelComponent extends ViewModelComponentBase {
  /**
   * Source of the application context, repositories and providers that every SwitchingProvider
   * draws from.
   */
  public final AppComponentImpl singletonComponent;

  /**
   * Passed to every SwitchingProvider along with the singleton component.
   */
  public final ActivityRetainedComponent activityRetainedComponent;

  /**
   * Self-reference, so initialize can pass this component to each provider alongside the other
   * scopes.
   */
  public final ViewModelComponent viewModelComponent = this;

  /**
   * This field and the seventeen provider fields below are assigned in initialize, which the
   * constructor calls. All of them are non-null once construction ends, and each holds a
   * SwitchingProvider with its own index.
   */
  public Provider<AgreementsViewModel> agreementsViewModelProvider;

  public Provider<AuthViewModel> authViewModelProvider;

  public Provider<GeneralIndexPagerViewModel> generalIndexPagerViewModelProvider;

  public Provider<GeneralIndexViewModel> generalIndexViewModelProvider;

  public Provider<HeaderStationInfoViewModel> headerStationInfoViewModelProvider;

  public Provider<LocationViewModel> locationViewModelProvider;

  public Provider<MapsViewModel> mapsViewModelProvider;

  public Provider<NavigationViewModel> navigationViewModelProvider;

  public Provider<NetworkStatusViewModel> networkStatusViewModelProvider;

  public Provider<OnboardingViewModel> onboardingViewModelProvider;

  public Provider<PollutantsPagerViewModel> pollutantsPagerViewModelProvider;

  public Provider<PollutantsViewModel> pollutantsViewModelProvider;

  public Provider<SettingsViewModel> settingsViewModelProvider;

  public Provider<SplashScreenViewModel> splashScreenViewModelProvider;

  public Provider<StationInfoViewModel> stationInfoViewModelProvider;

  public Provider<StationsFavoritesViewModel> stationsFavoritesViewModelProvider;

  public Provider<ToolbarTitleViewModel> toolbarTitleViewModelProvider;

  public Provider<UserProfileViewModel> userProfileViewModelProvider;

  /**
   * Both component fields must be set before initialize runs, because each provider copies
   * singletonComponent when it is created. If initialize ran first, every provider would hold null
   * and fail on its first get.
   */
  public ViewModelComponent(AppComponentImpl singletonComponent,
      ActivityRetainedComponent activityRetainedComponent, SavedStateHandle savedStateHandle,
      ViewModelLifecycle viewModelLifecycle) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;

    // Finish initialization of this instance
    initialize(savedStateHandle, viewModelLifecycle);

  }

  /**
   * Builds a new map on every call from the current provider fields. For example, looking up
   * "ro.ixtetec.ixtetec.ui.map.MapsViewModel" returns the provider with index 6.
   */
  @Override
  public Map<String, Provider<ViewModel>> getViewModelFactories() {
    // Sized for the eighteen entries put below. Adding a ViewModel means adding a key here, a
    // field, an index in initialize and a case in SwitchingProvider.get together.
    MapBuilder builder = MapBuilder.newMapBuilder(18);
    // Each key must equal the ViewModel's full class name exactly. A mismatch leaves that
    // ViewModel with no provider in the map, even though its provider exists.
    builder.put("ro.ixtetec.ixtetec.ui.agreements.AgreementsViewModel", agreementsViewModelProvider);
    builder.put("ro.ixtetec.ixtetec.ui.auth.AuthViewModel", authViewModelProvider);
    builder.put("ro.ixtetec.ixtetec.ui.bottomsheet.generalindex.GeneralIndexPagerViewModel", generalIndexPagerViewModelProvider);
    builder.put("ro.ixtetec.ixtetec.ui.bottomsheet.generalindex.GeneralIndexViewModel", generalIndexViewModelProvider);
    builder.put("ro.ixtetec.ixtetec.ui.bottomsheet.stations.HeaderStationInfoViewModel", headerStationInfoViewModelProvider);
    builder.put("ro.ixtetec.ixtetec.ui.map.LocationViewModel", locationViewModelProvider);
    builder.put("ro.ixtetec.ixtetec.ui.map.MapsViewModel", mapsViewModelProvider);
    builder.put("ro.ixtetec.ixtetec.ui.map.NavigationViewModel", navigationViewModelProvider);
    builder.put("ro.ixtetec.ixtetec.ui.map.NetworkStatusViewModel", networkStatusViewModelProvider);
    builder.put("ro.ixtetec.ixtetec.ui.map.OnboardingViewModel", onboardingViewModelProvider);
    builder.put("ro.ixtetec.ixtetec.ui.bottomsheet.pollutants.PollutantsPagerViewModel", pollutantsPagerViewModelProvider);
    builder.put("ro.ixtetec.ixtetec.ui.bottomsheet.pollutants.PollutantsViewModel", pollutantsViewModelProvider);
    builder.put("ro.ixtetec.ixtetec.ui.settings.SettingsViewModel", settingsViewModelProvider);
    builder.put("ro.ixtetec.ixtetec.ui.splashscreen.SplashScreenViewModel", splashScreenViewModelProvider);
    builder.put("ro.ixtetec.ixtetec.ui.bottomsheet.stations.StationInfoViewModel", stationInfoViewModelProvider);
    builder.put("ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel", stationsFavoritesViewModelProvider);
    builder.put("ro.ixtetec.ixtetec.ui.map.ToolbarTitleViewModel", toolbarTitleViewModelProvider);
    builder.put("ro.ixtetec.ixtetec.ui.user.UserProfileViewModel", userProfileViewModelProvider);
    return builder.build();
  }

  /**
   * The warning is suppressed because each SwitchingProvider is created with an inferred type
   * parameter and relies on its index to return an object of that type.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final SavedStateHandle savedStateHandle,
      final ViewModelLifecycle viewModelLifecycle) {
    // Indices 0 to 17 must match the case labels in SwitchingProvider.get. For example, index 6
    // builds a MapsViewModel. Swapping two indices here would return the wrong ViewModel under a
    // key and fail with a ClassCastException where the caller uses the result.
    this.agreementsViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 0);
    this.authViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 1);
    this.generalIndexPagerViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 2);
    this.generalIndexViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 3);
    this.headerStationInfoViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 4);
    this.locationViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 5);
    this.mapsViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 6);
    this.navigationViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 7);
    this.networkStatusViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 8);
    this.onboardingViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 9);
    this.pollutantsPagerViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 10);
    this.pollutantsViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 11);
    this.settingsViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 12);
    this.splashScreenViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 13);
    this.stationInfoViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 14);
    this.stationsFavoritesViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 15);
    this.toolbarTitleViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 16);
    this.userProfileViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 17);
  }

  /**
   * One provider class serves every ViewModel; the index chosen at construction decides which
   * constructor get calls.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    /**
     * get draws every dependency from this component alone.
     */
    public final AppComponentImpl singletonComponent;

    /**
     * Fixed at construction; only values 0 to 17 reach a case in get.
     */
    public final int id;

    public SwitchingProvider(AppComponentImpl singletonComponent,
        ActivityRetainedComponent activityRetainedComponent, ViewModelComponent viewModelComponent,
        int id) {
      this.singletonComponent = singletonComponent;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Nothing is cached, so each call builds a new ViewModel. The unchecked (T) cast means a
      // mismatched index shows up as a ClassCastException in the caller, not in this method.
      switch (id) {
        case 0: // ro.ixtetec.ixtetec.ui.agreements.AgreementsViewModel 
        // The application context is fetched twice, once for the ViewModel and once for the
        // repository. The FileDownloadApi is created through singletonComponent.getRetrofit() each
        // time this case runs.
        return (T) new AgreementsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContext), singletonComponent.apiConfigProvider.get(), new AgreementsRepositoryImpl(singletonComponent.getRetrofit().<FileDownloadApi>create(FileDownloadApi.class), ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContext)));

        case 1: // ro.ixtetec.ixtetec.ui.auth.AuthViewModel 
        // The authentication manager comes from a static AppComponentImpl helper that takes the
        // component as an argument, unlike the instance getters used for the preferences
        // repository.
        return (T) new AuthViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContext), AppComponentImpl.getAuthenticationManager(singletonComponent), singletonComponent.getPreferencesRepository());

        case 2: // ro.ixtetec.ixtetec.ui.bottomsheet.generalindex.GeneralIndexPagerViewModel 
        // This ViewModel and those at indices 4 and 10 take no arguments, so they need nothing
        // from the component.
        return (T) new GeneralIndexPagerViewModel();

        case 3: // ro.ixtetec.ixtetec.ui.bottomsheet.generalindex.GeneralIndexViewModel 
        // Shares the static measurements-repository helper with index 11; both also take the
        // application context.
        return (T) new GeneralIndexViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContext), AppComponentImpl.getMeasurementsRepository(singletonComponent));

        case 4: // ro.ixtetec.ixtetec.ui.bottomsheet.stations.HeaderStationInfoViewModel 
        return (T) new HeaderStationInfoViewModel();

        case 5: // ro.ixtetec.ixtetec.ui.map.LocationViewModel 
        // Values read through a provider field such as preferencesProvider follow whatever scoping
        // that provider has. Getter methods such as getLocationRepository are called again on each
        // get.
        return (T) new LocationViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContext), singletonComponent.getLocationRepository(), singletonComponent.preferencesProvider.get());

        case 6: // ro.ixtetec.ixtetec.ui.map.MapsViewModel 
        // The only case that also receives appWidgetManagerProvider's value, alongside the
        // stations repository and preferences.
        return (T) new MapsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContext), singletonComponent.getStationsRepository(), singletonComponent.preferencesProvider.get(), singletonComponent.appWidgetManagerProvider.get());

        case 7: // ro.ixtetec.ixtetec.ui.map.NavigationViewModel 
        return (T) new NavigationViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContext));

        case 8: // ro.ixtetec.ixtetec.ui.map.NetworkStatusViewModel 
        // Apart from the no-argument cases, the only ViewModel here built without the application
        // context; it takes just the network status tracker.
        return (T) new NetworkStatusViewModel(singletonComponent.networkStatusTrackerProvider.get());

        case 9: // ro.ixtetec.ixtetec.ui.map.OnboardingViewModel 
        // Needs only the context and the value from preferencesProvider.
        return (T) new OnboardingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContext), singletonComponent.preferencesProvider.get());

        case 10: // ro.ixtetec.ixtetec.ui.bottomsheet.pollutants.PollutantsPagerViewModel 
        return (T) new PollutantsPagerViewModel();

        case 11: // ro.ixtetec.ixtetec.ui.bottomsheet.pollutants.PollutantsViewModel 
        return (T) new PollutantsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContext), AppComponentImpl.getMeasurementsRepository(singletonComponent));

        case 12: // ro.ixtetec.ixtetec.ui.settings.SettingsViewModel 
        // The only case that uses dailyNotificationSchedulerProvider.
        return (T) new SettingsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContext), singletonComponent.preferencesProvider.get(), singletonComponent.dailyNotificationSchedulerProvider.get());

        case 13: // ro.ixtetec.ixtetec.ui.splashscreen.SplashScreenViewModel 
        // Combines the stations repository with getPreferencesRepository(), a separate binding
        // from preferencesProvider.
        return (T) new SplashScreenViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContext), singletonComponent.getStationsRepository(), singletonComponent.getPreferencesRepository());

        case 14: // ro.ixtetec.ixtetec.ui.bottomsheet.stations.StationInfoViewModel 
        // Same stations repository getter as indices 6, 13 and 15.
        return (T) new StationInfoViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContext), singletonComponent.getStationsRepository());

        case 15: // ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel 
        // Receives both getPreferencesRepository() and preferencesProvider.get(), two separate
        // bindings, plus the stations repository.
        return (T) new StationsFavoritesViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContext), singletonComponent.getPreferencesRepository(), singletonComponent.getStationsRepository(), singletonComponent.preferencesProvider.get());

        case 16: // ro.ixtetec.ixtetec.ui.map.ToolbarTitleViewModel 
        // Like index 7, it needs only the application context.
        return (T) new ToolbarTitleViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContext));

        case 17: // ro.ixtetec.ixtetec.ui.user.UserProfileViewModel 
        // The only case that uses userRepositoryProvider; it also takes both preference bindings.
        return (T) new UserProfileViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContext), singletonComponent.getPreferencesRepository(), singletonComponent.userRepositoryProvider.get(), singletonComponent.preferencesProvider.get());

        // Reached only when the constructor was given an index outside 0 to 17. The AssertionError
        // carries that index.
        default: throw new AssertionError(id);
      }
    }
  }
}
