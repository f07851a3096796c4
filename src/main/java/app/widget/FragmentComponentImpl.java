/*
 * Last link of the chain, built by the activity component's fragment builder for one fragment. It
 * implements one injector interface per fragment type, each called with that fragment's instance.
 * It copies the application component from its activity component and uses it only to hand the
 * Preferences singleton to the terms, privacy-page, terms-dialog and web-dialog fragments. Every
 * other injection method leaves its fragment untouched. View-model factories are not its own: it
 * asks the activity component, so a fragment's view models come from the same retained scope as
 * its activity's.
 */
package app.widget;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import app.injection.ConfirmationDialogFragment;
import app.injection.ConsentDialogFragment;
import app.injection.PrivacyPolicyFragmentInjector;
import app.injection.PrivacyPolicyFragment;
import app.injection.ConsentDialogFragmentInjector;
import app.injection.SessionExpiredDialogFragmentInjector;
import app.injection.SessionExpiredDialogFragment;
import app.userprofile.UserProfileFragment;
import app.userprofile.UserProfileFragmentInjector;
import app.injection.TermsDialogFragmentInjector;
import app.injection.PrivacyPolicyPageFragmentInjector;
import app.injection.PrivacyPolicyPageFragment;
import app.injection.WebDialogFragmentInjector;
import app.injection.ConfirmationDialogFragmentInjector;
import app.injection.TermsFragmentInjector;
import app.injection.TermsDialogFragment;
import app.injection.TermsFragment;
import app.injection.WebDialogFragment;
import app.settings.AboutFragment;
import app.settings.AboutFragmentEntryPoint;
import app.settings.ActionDialogFragment;
import app.settings.ActionDialogFragmentEntryPoint;
import app.settings.SettingsFragment;
import app.settings.SettingsFragmentEntryPoint;
import app.map.MapFragment;
import app.map.MapFragmentCallback;
import app.ui.stations.StationDetailFragment;
import app.ui.stations.StationInfoFragment;
import app.ui.stations.StationInfoFragmentInjector;
import app.ui.stations.StationsFragmentInjector;
import app.ui.pollutants.PollutantDetailsFragment;
import app.ui.pollutants.PollutantHistoryPageFragment;
import app.ui.pollutants.PollutantDetailsFragmentInjector;
import app.ui.pollutants.PollutantHistoryPageFragmentInjector;

/**
 * One per fragment instance: injects the fragment and gives its view models Hilt's factory.
 */
public final class FragmentComponentImpl implements dagger.hilt.android.components.FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint, ConfirmationDialogFragmentInjector, GeneratedComponent,
    UserProfileFragmentInjector, SettingsFragmentEntryPoint, ActionDialogFragmentEntryPoint, AboutFragmentEntryPoint,
    SessionExpiredDialogFragmentInjector, ConsentDialogFragmentInjector, MapFragmentCallback,
    TermsFragmentInjector, PrivacyPolicyPageFragmentInjector, TermsDialogFragmentInjector,
    WebDialogFragmentInjector, PrivacyPolicyFragmentInjector, StationsFragmentInjector,
    StationInfoFragmentInjector, PollutantDetailsFragmentInjector,
    PollutantHistoryPageFragmentInjector {
  /**
   * Taken from the activity component, so every fragment of an activity reads the same singletons.
   */
  public final AppComponentImpl singletonComponent;

  public final ActivityComponentImpl activityComponent;

  /**
   * The fragment the component was built for; it is null if the builder's fragment() was skipped.
   */
  public final Fragment fragment;

  /**
   * Needs a non-null activity component, whose application component is read at once.
   */
  public FragmentComponentImpl(ActivityComponentImpl activityComponent, Fragment fragment) {
    this.singletonComponent = activityComponent.singletonComponent;
    this.activityComponent = activityComponent;
    this.fragment = fragment;
  }

  /**
   * In each inject method the parameter named fragment shadows this field, so the body acts on the
   * passed instance.
   */
  @Override
  public void injectConfirmationDialogFragment(ConfirmationDialogFragment fragment) {
    // The dialog has no injected fields.
  }

  @Override
  public void injectPrivacyPolicyFragment(PrivacyPolicyFragment fragment) {
    // The dialog has no injected fields.
  }

  @Override
  public void injectUserProfileFragment(UserProfileFragment fragment) {
    // The profile tab has no injected fields.
  }

  @Override
  public void injectSettingsFragment(SettingsFragment fragment) {
    // The settings tab has no injected fields; its view models come from the activity.
  }

  @Override
  public void injectActionDialogFragment(ActionDialogFragment fragment) {
    // The notification-permission dialog has no injected fields.
  }

  @Override
  public void injectAboutFragment(AboutFragment fragment) {
    // The about screen has no injected fields.
  }

  @Override
  public void injectSessionExpiredDialogFragment(SessionExpiredDialogFragment fragment) {
    // The dialog has no injected fields.
  }

  @Override
  public void injectConsentDialogFragment(ConsentDialogFragment fragment) {
    // The dialog has no injected fields.
  }

  @Override
  public void onFragmentReady(MapFragment fragment) {
    // The map fragment has no injected fields.
  }

  /**
   * Writes the Preferences singleton straight into the fragment's field; the fragment sees it only
   * after this call.
   */
  @Override
  public void injectTermsFragment(TermsFragment fragment) {
    fragment.preferences = singletonComponent.preferencesProvider.get();
  }

  /**
   * Receives the same Preferences instance as the other three fragments.
   */
  @Override
  public void injectPrivacyPolicyPageFragment(PrivacyPolicyPageFragment fragment) {
    fragment.preferences = singletonComponent.preferencesProvider.get();
  }

  @Override
  public void injectTermsDialogFragment(TermsDialogFragment fragment) {
    // Reads the provider on every call; the DoubleCheck behind it returns the instance built
    // first.
    fragment.preferences = singletonComponent.preferencesProvider.get();
  }

  @Override
  public void injectWebDialogFragment(WebDialogFragment fragment) {
    fragment.preferences = singletonComponent.preferencesProvider.get();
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
  public void inject(PollutantHistoryPageFragment fragment) {
    // A pollutant history page has no injected fields: its view models come from Hilt's factory.
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return activityComponent.getHiltInternalFactoryFactory();
  }
}
