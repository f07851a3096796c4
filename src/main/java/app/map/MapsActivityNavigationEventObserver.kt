/*
 * Turns navigation events from the map screen's view model into bottom-navigation selections,
 * added fragments and dialogs on MapsActivity. invoke ties collection to the activity's lifecycle
 * and starts a NavigationStateCollector each time the block runs. The collector clears replayed
 * events and then feeds the flow into a NavigationEventHandler. The handler acts on one event at a
 * time in emission order. Besides changing fragments, it sets the toolbar title and the
 * navigationBack flag that the activity shares with its other code.
 */
package app.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.settings.AboutFragment
import app.injection.PrivacyPolicyPageFragment
import app.injection.TermsFragment
import app.terms.TermsAndConditionsType
import app.injection.TermsDialogFragment
import app.injection.WebDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.ui.map.MapsActivity

class MapsActivityNavigationEventObserver(private val activity: MapsActivity) {

    /**
     * Does not return while the activity lives, because repeatOnLifecycle suspends until the
     * lifecycle is destroyed. Anything placed after a call to it runs only at destruction.
     */
    suspend operator fun invoke() {
        // Collects from creation until destruction, so events still arrive while the activity is
        // stopped in the background.
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // A new collector is built each time the block starts. The block's coroutine is
            // cancelled when the lifecycle falls below CREATED, which ends the collection.
            NavigationStateCollector(activity).invoke()
        }
    }

    /**
     * Collects the navigation events of the shared view model.
     */
    private class NavigationStateCollector(private val activity: MapsActivity) {

        suspend operator fun invoke() {
            if (activity.viewModel.navigationFlow.replayCache.isNotEmpty()) {
                // Drops the events replayed from an earlier collection.
                activity.viewModel.navigationEvents.resetReplayCache()
            }
            // Collection starts only after the reset. Otherwise an event handled by an earlier
            // collection, such as opening a dialog, would be delivered again and repeated. collect
            // suspends until the surrounding block is cancelled.
            activity.viewModel.navigationFlow.collect(NavigationEventHandler(activity))
        }

        /**
         * Controls the navigation from a [NavigationEvent] to the actual Fragment that needs to be visible based on
         * that.
         */
        class NavigationEventHandler(private val activity: MapsActivity) : FlowCollector<NavigationEvent?> {

            /**
             * Every branch touches views and the fragment manager directly, so emissions must
             * arrive on the main thread.
             */
            override suspend fun emit(value: NavigationEvent?) {
                // There is no else branch, so a null event matches nothing and is ignored.
                when (value) {
                    NavigationEvent.MapNavigation -> {
                        // Top-level tabs clear navigationBack; screens pushed over settings set
                        // it.
                        activity.navigationBack = false
                        // Flag 0 pops every entry above the one named "MapFragment" and keeps that
                        // entry itself.
                        activity.supportFragmentManager.popBackStack("MapFragment", 0)
                        // Assigning the already selected item is not a new selection, so
                        // returnToMap is called directly in that case.
                        if (R.id.navigation_map !=
                            activity.binding.bottomNavigation.selectedItemId) {
                            // Assigning a different item runs the bottom navigation's
                            // item-selected listener, as a user tap would.
                            activity.binding.bottomNavigation.selectedItemId = R.id.navigation_map
                        } else {
                            activity.returnToMap()
                        }
                    }
                    NavigationEvent.SettingsNavigation -> {
                        // Reassigned only when different, so the current tab is not selected
                        // again.
                        if (R.id.settings != activity.binding.bottomNavigation.selectedItemId) {
                            activity.binding.bottomNavigation.selectedItemId = R.id.settings
                        }
                        // The selection listener runs synchronously inside the assignment above,
                        // so this title replaces any title set during that selection.
                        activity.setToolbarTitle(activity.getString(R.string.item_menu_settings))
                        activity.navigationBack = false
                    }
                    NavigationEvent.AboutNavigation -> {
                        val aboutFragment = AboutFragment()
                        activity.setToolbarTitle(activity.getString(R.string.item_menu_about))
                        // commit is asynchronous, so navigationBack is already true by the time
                        // the new fragment starts.
                        activity.navigationBack = true
                        // Added rather than replaced, with settings hidden, so popping this entry
                        // shows the same settings instance again; the last two animations run on
                        // pop.
                        activity.supportFragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.slide_in, R.anim.slide_out)
                            .addToBackStack("AboutFragment")
                            .add(
                                R.id.fragmentContainerView,
                                aboutFragment,
                                "AboutFragment"
                            ).hide(activity.settingsFragment)
                            .commit()
                    }
                    is NavigationEvent.TermsAndConditions -> {
                        // Exhaustive over the type, so a new enum value must be mapped here before
                        // it compiles.
                        val fragment = when (value.termsAndConditions) {
                            // This mapping runs the opposite way to the dialog branch below. Here
                            // LAW_FRAGMENT gives the privacy page; there it gives the web dialog.
                            TermsAndConditionsType.LAW_FRAGMENT -> PrivacyPolicyPageFragment()
                            TermsAndConditionsType.TERMS_FRAGMENT -> TermsFragment()
                        }
                        // The toolbar title comes from the type's niceName string resource.
                        activity.setToolbarTitle(activity.getString(value.termsAndConditions.niceName))
                        activity.navigationBack = true
                        // Uses the same transaction shape as the about branch. The settings
                        // fragment stays hidden rather than removed, so going back restores that
                        // same instance.
                        activity.supportFragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.slide_in, R.anim.slide_out)
                            .addToBackStack("AboutFragment")
                            .add(
                                R.id.fragmentContainerView,
                                fragment,
                                "TermsAndConditionsPdfFragment"
                            ).hide(activity.settingsFragment)
                            .commit()
                    }
                    is NavigationEvent.TermsAndConditionsDialog -> {
                        // Unlike the branches above, a dialog changes neither the toolbar title
                        // nor navigationBack, and it adds no back-stack entry of its own.
                        val dialogFragment = when (value.termsAndConditions) {
                            TermsAndConditionsType.TERMS_FRAGMENT -> TermsDialogFragment()
                            TermsAndConditionsType.LAW_FRAGMENT -> WebDialogFragment()
                        }

                        // The fragment's tag is read before show adds it, when no transaction has
                        // assigned one yet. The dialog is therefore added with a null tag.
                        dialogFragment.show(activity.supportFragmentManager, dialogFragment.tag)
                    }

                    null -> {}
                }
            }
        }
    }
}
