/*
 * Builds the map tab's views in onViewCreated, wires adapters and click handlers, then launches
 * one coroutine per observer in the view lifecycle scope; those observers read and write the
 * public fields here. The map arrives asynchronously in onMapReady, so code that needs its bounds
 * queues through runWhenMapReady, and the queue is emptied once the map exists. Back presses go
 * through one callback that starts disabled and turns itself off when onBack reaches the map's
 * root. Markers and googleMap are reset for each new view, so a recreated view starts with no map
 * state from the old one.
 */
package app.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import logcat.logcat
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.ui.map.LocationViewModel
import ro.ixtetec.ixtetec.ui.map.LockableBottomSheetBehavior
import ro.ixtetec.ixtetec.ui.map.MapFloatingButtonBehavior
import ro.ixtetec.ixtetec.ui.map.MapsActivity
import ro.ixtetec.ixtetec.ui.map.MapsViewModel
import ro.ixtetec.ixtetec.ui.map.NavigationViewModel
import ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel
import ro.ixtetec.ixtetec.ui.map.ToolbarTitleViewModel
import ro.ixtetec.ixtetec.ui.views.CarouselLayoutManager
import ui.base.BaseFragment
import ui.binding.CoordinatorScreenBinding
import ui.carousel.CarouselSnapHelper

/**
 * The map tab: the map with a marker per station, the search bar with its result panel, the
 * carousel of station cards, and the bottom sheet that lists the stations by distance and holds the
 * info pane of a selected station. The observers of this package do the work; this class holds
 * the views and the state they share, and starts them.
 */
@AndroidEntryPoint
class MapFragment : HiltBaseFragment(), OnMapReadyCallback {

    /**
     * Scoped to this fragment, so its stations and events go away with the fragment, unlike the
     * activity-scoped models.
     */
    val mapsViewModel: MapsViewModel by viewModels()

    /** Shared with the activity, which asks for the location permission. */
    val locationModel: LocationViewModel by activityViewModels()

    /**
     * Holds the Lazy itself rather than delegating to it, so reads go through .value, as
     * navigationModel in the companion does.
     */
    val navigationViewModel = activityViewModels<NavigationViewModel>()

    val stationsFavoritesModel: StationsFavoritesViewModel by viewModels()

    /**
     * Activity-scoped and private; other code reaches it through toolbarTitleModel.
     */
    private val toolbarTitleViewModel: ToolbarTitleViewModel by activityViewModels()

    /**
     * Assigned in onCreateView; stationsList checks isInitialized before reading it, while other
     * members assume it is set.
     */
    lateinit var binding: CoordinatorScreenBinding

    lateinit var bottomSheetBehavior: LockableBottomSheetBehavior<ConstraintLayout>

    /** Off until the sheet opens or the onboarding ends; at the map's root it hands back to the activity. */
    @JvmField
    val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = onBack()
    }

    /**
     * Null until onMapReady and cleared again in onViewCreated; runWhenMapReady checks it to
     * decide whether to run an action or queue it.
     */
    @JvmField
    var googleMap: GoogleMap? = null

    /** The markers on the map, in the order they were added. */
    @JvmField
    val markers = mutableListOf<Marker>()

    /** Search results. */
    lateinit var stationsSearchAdapter: StationSearchAdapter

    /** Cards of the stations by distance, in the sheet's list and in the carousel. */
    lateinit var nearbyStationAdapter: StationsAdapter

    var carousel: CarouselSnapHelper? = null

    /** The y of the search bar on screen, -1 until the first layout. */
    @JvmField
    var searchBarScreenY = -1

    @JvmField
    var listLayout: View? = null

    @JvmField
    var mapLayout: View? = null

    @JvmField
    var toolbarLayout: View? = null

    /**
     * Actions queued by runWhenMapReady while googleMap was null; onMapReady runs them and empties
     * the list.
     */
    private val mapReadyActions = mutableListOf<(LatLngBounds) -> Unit>()

    /**
     * Returns null before onCreateView instead of throwing, so callers can ask before the view
     * exists.
     */
    val stationsList: RecyclerView?
        get() = if (this::binding.isInitialized) binding.listBinding.recyclerView else null

    fun stationsFavoritesModel() = stationsFavoritesModel

    fun requireBinding() = binding

    override fun getBackPressedCallback(): OnBackPressedCallback = backPressedCallback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CoordinatorScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated view gets a new map through getMapAsync, so the markers and map reference of
        // the previous view are dropped first.
        markers.clear()
        googleMap = null
        // from() returns the behavior declared on the sheet; the unchecked cast throws if that is
        // not a LockableBottomSheetBehavior.
        @Suppress("UNCHECKED_CAST")
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet) as LockableBottomSheetBehavior<ConstraintLayout>
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetCallback(this))
        (binding.linear.layoutParams as CoordinatorLayout.LayoutParams).behavior = MapFloatingButtonBehavior()
        listLayout = binding.listBinding.header
        mapLayout = binding.listBinding.footer
        toolbarLayout = binding.listBinding.toolbar
        // The toolbar's back button goes through the same onBack steps as a system back press.
        binding.listBinding.toolbar.onBackClick = { onBack() }

        stationsSearchAdapter = StationSearchAdapter(requireContext()).apply {
            onStationClickListener = { StationSelectClearFocusLambda(this@MapFragment).invoke(it) }
        }
        (binding.filterBinding.list as RecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = stationsSearchAdapter
        }
        // onBack's clearFocus on this field also fires this listener.
        binding.filterBinding.searchField.onFocusChangeListener = SearchFocusListener(this)
        binding.filterBinding.imageviewClose.setOnClickListener { binding.filterBinding.searchField.setText("") }
        // A global layout listener runs on every layout pass of the search container, not only the
        // first.
        binding.filterBinding.getContainer().viewTreeObserver.addOnGlobalLayoutListener(MapLayoutListener(this))

        // One adapter feeds both the sheet's list and the carousel, so both show the same stations
        // in the same order.
        nearbyStationAdapter = StationsAdapter().apply {
            onItemClick = { StationInfoClickLambda(this@MapFragment).invoke(it) }
            onFavoriteClick = { StationFavoriteLambda(this@MapFragment).invoke(it) }
        }
        binding.listBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = nearbyStationAdapter
        }
        binding.carousel.apply {
            layoutManager = CarouselLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = nearbyStationAdapter
        }
        // Turns a settled carousel card into an OnSnapToStation event through
        // CarouselSnapListener.
        carousel = CarouselSnapHelper(CarouselSnapListener(this)).apply { attachToRecyclerView(binding.carousel) }

        binding.primaryIcon.setOnClickListener(MapClickHandler(this, 2))
        binding.secondaryIcon.setOnClickListener { mapsViewModel.setEvent(MapsViewModel.MapEvent.MapOpened) }
        binding.listBinding.footer.setOnClickListener(MapClickHandler(this, 4))

        (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)

        // Every collector below runs in the view lifecycle scope, so all are cancelled when the
        // view is destroyed and launched again for the next view.
        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch { MapFragmentStationsObserver(this@MapFragment)() }
        scope.launch { MapFragmentEffectsObserver(this@MapFragment).observeMapEffects() }
        scope.launch { MapSheetStateObserver(this@MapFragment) }
        scope.launch { MapLocationCollector(this@MapFragment)() }
        scope.launch { FavoritesUiStateObserver(this@MapFragment).observe() }
        scope.launch { UserProfileObserver(this@MapFragment)() }
        scope.launch { MapSearchInputCollector(this@MapFragment) }
        scope.launch { MapToolbarStateCollector(this@MapFragment) }
        scope.launch { ToolbarTitleCollector(this@MapFragment) }
        // MapNavigationObserver is itself passed as the coroutine block.
        scope.launch(block = MapNavigationObserver(this@MapFragment))
        // Once the location collector listens: the user's location with a permission, the default
        // centre without one.
        scope.launch { viewLifecycleOwner.withStarted { locationModel.setEvent(LocationViewModel.UiEvent.RequestLocationEvent) } }
        scope.launch {
            // Restarts the collection each time the view reaches STARTED and cancels it when
            // stopped, so the stations are redrawn after returning to the tab.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                mapsViewModel.uiState.collect { StationsUpdateLambda(this@MapFragment, it).invoke() }
            }
        }
    }

    override fun onMapReady(map: GoogleMap) {
        // Set first, so StationsUpdateLambda and the queued actions below see a ready map.
        googleMap = map
        viewLifecycleOwner.lifecycleScope.launch { observeAppTheme(this@MapFragment, map) }
        // Run once here with the current state, because the state collector may already have run
        // while googleMap was still null.
        StationsUpdateLambda(this, mapsViewModel.uiState.value).invoke()
        onMapReadyRefresh()
        val bounds = map.projection.visibleRegion.latLngBounds
        // The list is copied and cleared before running, so each queued action runs once; all get
        // the same bounds, read once before the loop.
        mapReadyActions.toList().also { mapReadyActions.clear() }.forEach { it(bounds) }
    }

    /** Runs the action with the map's visible bounds once the map is ready. */
    fun runWhenMapReady(action: (LatLngBounds) -> Unit) {
        val map = googleMap
        if (map != null) action(map.projection.visibleRegion.latLngBounds) else mapReadyActions.add(action)
    }

    /** Turns on the my-location layer once the map and a location are there. */
    fun onMapReadyRefresh() {
        DisableMapFeaturesAction(this).invoke()
    }

    /** Loads the stations again (after a sign-in or sign-out changed the favourites); the markers follow. */
    fun refreshMapData() {
        // Clearing the map removes all its markers, and the list is emptied to match before the
        // stations are loaded again.
        googleMap?.clear()
        markers.clear()
        mapsViewModel.loadStations()
    }

    /**
     * Sends the icon event and then the title event for the same marker position.
     */
    fun onMarkerClick(marker: Marker): Boolean {
        mapsViewModel.setEvent(MapsViewModel.MapEvent.OnMarkerIconClick(marker.position))
        mapsViewModel.setEvent(MapsViewModel.MapEvent.OnMarkerTitleClick(marker.position))
        // Returning false keeps the map's default marker handling, which moves the camera to the
        // marker and opens its info window.
        return false
    }

    /** Opens the info window of the marker at this point. */
    fun selectMarkerAt(latLng: LatLng) {
        // All info windows are hidden first, so at most one stays open, and a point matching no
        // marker leaves all of them closed.
        markers.forEach { it.hideInfoWindow() }
        // LatLng equality is exact, so the point must equal a marker's position, not just lie near
        // it.
        markers.firstOrNull { it.position == latLng }?.showInfoWindow()
    }

    /** Selects the station's marker and brings its card to the carousel's centre. */
    fun onStationSelected(latLng: LatLng, stationIndex: Int) {
        selectMarkerAt(latLng)
        // A negative index such as -1 selects the marker without moving the carousel.
        if (stationIndex >= 0) {
            binding.carousel.smoothScrollToPosition(stationIndex)
        }
    }

    fun animateCameraTo(latLng: LatLng, animationDuration: Int, callback: GoogleMap.CancelableCallback) {
        // Zoom is always STATION_ZOOM (12); with no map this does nothing and the callback is
        // never called.
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, STATION_ZOOM), animationDuration, callback)
    }

    /**
     * Does nothing when the activity is not a MapsActivity, including after detach, when activity
     * is null.
     */
    fun setToolbarTitle(titleResId: Int) {
        (activity as? MapsActivity)?.setToolbarTitle(getString(titleResId))
    }

    /** The sheet is expanded: the map button and toolbar show, back collapses the sheet. */
    fun showMapState() {
        enableBackCallback()
        binding.listBinding.toolbar.setBackButtonVisibility(true)
    }

    /** The sheet is collapsed: the list header shows (the title only while this tab is shown). */
    fun showListState() {
        // With any child fragment on the back stack, or while this tab is hidden, the title is
        // left unchanged.
        if (!isHidden && childFragmentManager.backStackEntryCount == 0) setToolbarTitle(R.string.item_menu_map)
    }

    fun disableSearchInput() {
        binding.filterBinding.searchField.isEnabled = false
    }

    fun showBottomSheetContent() {
        binding.listBinding.root.visibility = View.VISIBLE
        binding.linear.visibility = View.VISIBLE
    }

    fun logTag(): String = javaClass.simpleName

    /**
     * Back: closes the info pane, then the search, then the expanded sheet; at the map's root the
     * callback turns itself off and the activity handles back.
     */
    private fun onBack() {
        val search = binding.filterBinding.searchField as EditText
        // The first matching branch wins, so each back press undoes only one level. Example: with
        // the search focused and the sheet expanded, the first press clears focus and the second
        // collapses the sheet.
        when {
            childFragmentManager.backStackEntryCount > 0 -> childFragmentManager.popBackStack()
            search.hasFocus() -> search.clearFocus()
            bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED ->
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            else -> {
                // Disabled before the press is dispatched again; otherwise the dispatcher would
                // hand it straight back to this callback.
                disableBackCallback()
                logcat { "Back at the map's root" }
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    companion object {
        /**
         * Zoom level that animateCameraTo uses for every station.
         */
        const val STATION_ZOOM = 12f

        /** Read by listeners compiled from the release build, where it stood for no flags. */
        const val NO_FLAGS = 0

        @JvmStatic
        fun stationsFavoritesModel(fragment: MapFragment) = fragment.stationsFavoritesModel

        @JvmStatic
        fun navigationModel(fragment: MapFragment) = fragment.navigationViewModel.value

        @JvmStatic
        fun toolbarTitleModel(fragment: MapFragment) = fragment.toolbarTitleViewModel

        @JvmStatic
        fun onStationSelected(fragment: MapFragment, latLng: LatLng, stationIndex: Int) =
            fragment.onStationSelected(latLng, stationIndex)
    }
}

/** Opens the sheet on the info pane (the body of StationDetailsExpandCoroutine), as MapNavigationObserver calls it. */
internal suspend fun stationDetailsExpandCoroutine(fragment: MapFragment) {
    StationDetailsExpandCoroutine(fragment, null).invokeSuspend(Unit)
}
