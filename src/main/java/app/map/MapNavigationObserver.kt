/*
 * Turns map info states into fragment changes inside the map screen's station info container.
 * invoke collects the navigation model's mapInfoState while the fragment's view lifecycle is at
 * least CREATED. MapNavigationFlowCollector maps each state to a transaction on
 * childFragmentManager. Each detail state replaces the contents of lyt_station_info and adds a
 * back stack entry, and Hidden pops the whole back stack.
 */
package app.map

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.generalindex.GeneralIndexDetailsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.ui.pollutants.PollutantDetailsFragment
import ro.ixtetec.ixtetec.R
import app.ui.stations.StationDetailFragment

class MapNavigationObserver(val fragment: MapFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle suspends here and cancels the block once the view lifecycle is
        // destroyed, so collection stops together with the fragment's view.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {

            if (MapFragment.navigationModel(fragment).mapInfoState.replayCache.isNotEmpty()) {
                MapFragment.navigationModel(fragment).mapInfoEvents.resetReplayCache()
            }

            MapFragment.navigationModel(fragment).mapInfoState
                .collect(MapNavigationFlowCollector(fragment))
        }

    }

    class MapNavigationFlowCollector(val fragment: MapFragment) :
        FlowCollector<MapInfoState> {
        override suspend fun emit(value: MapInfoState) {
            when (value) {
                is MapInfoState.GeneralIndexInfo -> {
                    // The four animation resources cover enter, exit, pop enter and pop exit, so
                    // popping this entry back also uses the slide animations.
                    fragment.childFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.slide_in,
                            R.anim.slide_out,
                            R.anim.slide_in,
                            R.anim.slide_out
                        )
                        .addToBackStack("GeneralIndexDetailsFragment")
                        .replace(
                            R.id.lyt_station_info, GeneralIndexDetailsFragment().apply {
                                arguments = bundleOf("key-station" to value.station)
                            }, null)
                        .commit()
                    // This branch is the only one that changes the toolbar title. The pollutant
                    // and station branches leave it as it is.
                    fragment.setToolbarTitle(R.string.general_index)
                }
                is MapInfoState.PollutantDetails -> {
                    fragment.childFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.slide_in,
                            R.anim.slide_out,
                            R.anim.slide_in,
                            R.anim.slide_out
                        )
                        .addToBackStack("PollutantDetailsFragment")
                        .replace(R.id.lyt_station_info,
                            PollutantDetailsFragment().apply {
                                // The pollutant screen gets two ids under the keys stationId and
                                // pollutantId, not the station object.
                                arguments = bundleOf(
                                    "stationId" to value.stationId,
                                    "pollutantId" to value.pollutantId
                                )
                            }, null)
                        .commit()
                }
                is MapInfoState.StationInfo -> {
                    val begin = fragment.childFragmentManager.beginTransaction()
                    val stationInfoFragment = StationDetailFragment()
                    val bundle = Bundle().apply {
                        putParcelable("key-station", value.station)
                    }
                    stationInfoFragment.arguments = bundle
                    // Unlike the other branches, this one sets no custom animations. It also tags
                    // the fragment "StationInfoFragment", so findFragmentByTag can look it up.
                    begin.replace(R.id.lyt_station_info, stationInfoFragment, "StationInfoFragment").addToBackStack(
                        "StationInfoFragment").commit()
                    // The expand step runs in its own main-thread coroutine, so emit returns
                    // without waiting for it. commit() only schedules the transaction, so the
                    // detail fragment may not be attached yet when this step starts.
                    fragment.viewLifecycleOwner.lifecycleScope
                        .launch(Dispatchers.Main) {
                            stationDetailsExpandCoroutine(fragment)
                        }
                }
                // Every detail screen closes, back to the map; MapsActivityNavigationObserver
                // returns to the map tab.
                MapInfoState.Hidden -> fragment.childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }

    }

}
