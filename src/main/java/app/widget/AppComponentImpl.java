/*
 * Root of the object graph: one instance holds the app-wide singletons and serves the application,
 * the widget and the receivers. Each singleton sits behind a DoubleCheck-wrapped SwitchingProvider
 * whose id picks the constructor, so it is built on its first get() and reused after that. Links
 * between singletons are resolved by calling other providers inside that get(). Repositories other
 * than stations are unscoped and made anew on each call, sharing the singletons they wrap.
 * retainedComponentBuilder passes this instance down the chain of retained, activity and fragment
 * components.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import androidx.room.Room;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

import app.auth.AuthStateStore;
import app.auth.AuthenticationManager;
import app.network.AccessTokenInterceptor;
import app.network.ApiClient;
import app.network.DisconnectUserEmitter;
import app.network.UserDisconnectInterceptor;
import app.repository.MeasurementsRepository;
import app.settings.BootReceiverEntryPoint;
import app.settings.DailyNotificationScheduler;
import app.settings.DailyReceiverEntryPoint;
import app.stations.MeasurementsApi;
import app.stations.StationApi;
import app.util.NetworkStatusTracker;
import app.util.Preferences;
import data.location.repository.LocationRepositoryImpl;
import domain.LocationRepository;
import domain.StationsRepository;
import ro.ixtetec.ixtetec.data.profile.UserProfileApi;
import ro.ixtetec.ixtetec.data.profile.UserProfileRemoteDataSource;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import remote.StationsApiService;
import retrofit2.Retrofit;
import stationrepository.StationRepositoryImpl;
import store.PreferencesRepository;

import ro.ixtetec.ixtetec.AirQualityApplication;
import ro.ixtetec.ixtetec.AirQualityNowAppWidget;
import ro.ixtetec.ixtetec.data.location.db.LocationDatabase;
import ro.ixtetec.ixtetec.data.stations.db.AppDatabase;
import ro.ixtetec.ixtetec.ui.settings.BootReceiver;
import ro.ixtetec.ixtetec.ui.settings.DailyNotificationBroadcastReceiver;

/**
 * The application-wide object graph: one instance of each singleton, made on first use, and the
 * injection of the application.
 */
public final class AppComponentImpl implements ApplicationInjector, AppWidgetInjector, BootReceiverEntryPoint,
    DailyReceiverEntryPoint, GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {
  /**
   * The module behind context(). It is assigned in the constructor, after the provider fields
   * below are initialised.
   */
  public final ApplicationContextModule applicationContext;

  /** The IO dispatcher. */
  public final Provider<CoroutineDispatcher> apiConfigProvider = Dispatchers::getIO;

  /**
   * Field initialisers run before the constructor body, so these providers exist before
   * applicationContext is set. This works because creating them calls nothing, and context() is
   * first reached inside a later get().
   */
  public final Provider<Preferences> preferencesProvider = DoubleCheck.provider(new SwitchingProvider<Preferences>(this, 0));

  public final Provider<DisconnectUserEmitter> userRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DisconnectUserEmitter>(this, 1));

  public final Provider<AuthenticationManager> authenticationManagerProvider = DoubleCheck.provider(new SwitchingProvider<AuthenticationManager>(this, 2));

  /**
   * One Retrofit for the whole app; every API proxy below is created from it.
   */
  public final Provider<Retrofit> retrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(this, 3));

  public final Provider<AppDatabase> appDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(this, 4));

  public final Provider<LocationDatabase> locationDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<LocationDatabase>(this, 5));

  public final Provider<StationsRepository> stationsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<StationsRepository>(this, 6));

  public final Provider<DailyNotificationScheduler> dailyNotificationSchedulerProvider = DoubleCheck.provider(new SwitchingProvider<DailyNotificationScheduler>(this, 7));

  public final Provider<NetworkStatusTracker> networkStatusTrackerProvider = DoubleCheck.provider(new SwitchingProvider<NetworkStatusTracker>(this, 8));

  public final Provider<AppWidgetManager> appWidgetManagerProvider = DoubleCheck.provider(new SwitchingProvider<AppWidgetManager>(this, 9));

  public AppComponentImpl(ApplicationContextModule applicationContext) {
    this.applicationContext = applicationContext;
  }

  /**
   * Asks the module for the context on every call instead of keeping it.
   */
  public Context context() {
    return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContext);
  }

  public Retrofit getRetrofit() {
    return retrofitProvider.get();
  }

  /**
   * Returns the same instance on every call, built on the first.
   */
  public static AuthenticationManager getAuthenticationManager(AppComponentImpl singletonComponent) {
    return singletonComponent.authenticationManagerProvider.get();
  }

  /**
   * Unscoped: each call makes a new repository over a new MeasurementsApi proxy from the shared
   * Retrofit.
   */
  public static MeasurementsRepository getMeasurementsRepository(AppComponentImpl singletonComponent) {
    return new MeasurementsRepository(singletonComponent.getRetrofit().create(MeasurementsApi.class));
  }

  /**
   * Also unscoped: each call makes a new repository and remote data source, both over the
   * singleton Preferences and Retrofit.
   */
  public PreferencesRepository getPreferencesRepository() {
    return new PreferencesRepository(preferencesProvider.get(), new UserProfileRemoteDataSource(getRetrofit().create(UserProfileApi.class)));
  }

  public StationsRepository getStationsRepository() {
    return stationsRepositoryProvider.get();
  }

  /**
   * A new instance per call, but every instance uses the one location database's DAO and the IO
   * dispatcher.
   */
  public LocationRepository getLocationRepository() {
    return new LocationRepositoryImpl(context(), locationDatabaseProvider.get().locationDao(), apiConfigProvider.get());
  }

  /**
   * The application keeps its own PreferencesRepository; other callers of getPreferencesRepository
   * get different instances.
   */
  @Override
  public void injectApplication(AirQualityApplication application) {
    application.setPreferences(preferencesProvider.get());
    application.setRepository(getPreferencesRepository());
  }

  @Override
  public void injectAppWidget(AirQualityNowAppWidget appWidget) {
    appWidget.setPreferences(preferencesProvider.get());
    appWidget.setStationsRepository(getStationsRepository());
  }

  @Override
  public void injectBootReceiver(BootReceiver receiver) {
    receiver.setPreferences(preferencesProvider.get());
    receiver.setDailyNotificationManager(dailyNotificationSchedulerProvider.get());
  }

  /**
   * Each injection makes a new location repository, while the stations repository, preferences and
   * context are shared.
   */
  @Override
  public void injectDailyReceiver(DailyNotificationBroadcastReceiver receiver) {
    receiver.setStationsRepository(getStationsRepository());
    receiver.setLocationRepository(getLocationRepository());
    receiver.setPreferences(preferencesProvider.get());
    receiver.setContext(context());
  }

  /**
   * Each build() of the returned builder makes a new retained component that holds this one.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedComponent.Builder(this);
  }

  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return Collections.emptySet();
  }

  /**
   * Builds the singleton of its id; each is wrapped once in DoubleCheck, so get() runs once per
   * id.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final AppComponentImpl singletonComponent;

    /**
     * Selects the case in get(); only ids 0 to 9 are ever constructed here.
     */
    public final int id;

    public SwitchingProvider(AppComponentImpl singletonComponent, int id) {
      this.singletonComponent = singletonComponent;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      AppComponentImpl c = singletonComponent;
      // Cases that need another singleton call its provider, so asking for one can build its
      // dependencies first. For example, id 6 builds the stations database (4) and Retrofit (3),
      // and Retrofit builds the authentication manager (2) and the emitter (1).
      switch (id) {
        case 0: return (T) new Preferences(c.context());
        case 1: return (T) new DisconnectUserEmitter();
        case 2: return (T) new AuthenticationManager(c.context(), new AuthStateStore(c.context()));
        // Each call carries the signed-in user's token; a 401 or 403 refreshes it once, or signs
        // the user out.
        case 3: return (T) ApiClient.retrofit(c.context(), new AccessTokenInterceptor(getAuthenticationManager(c).authStateManager),
            new UserDisconnectInterceptor(c.userRepositoryProvider.get(), getAuthenticationManager(c)));
        // Room file names; changing one points the app at a different, empty database file.
        case 4: return (T) Room.databaseBuilder(c.context(), AppDatabase.class, "stations.db").build();
        case 5: return (T) Room.databaseBuilder(c.context(), LocationDatabase.class, "location.db").build();
        case 6: return (T) new StationRepositoryImpl(c.appDatabaseProvider.get(), new StationsApiService(c.getRetrofit().create(StationApi.class)), c.apiConfigProvider.get());
        // The scheduler's preferences field is set only after construction, so its constructor
        // never sees it.
        case 7: {
          DailyNotificationScheduler scheduler = new DailyNotificationScheduler(c.context());
          scheduler.preferences = c.preferencesProvider.get();
          return (T) scheduler;
        }
        case 8: return (T) new NetworkStatusTracker(c.context());
        case 9: return (T) AppWidgetManager.getInstance(c.context());
        // Throws AssertionError carrying the id for any value without a case.
        default: throw new AssertionError(id);
      }
    }
  }
}
