/*
 * Drives the station bottom sheet of the map tab under Robolectric against a local RestServer, and
 * checks what its pages show against the JSON the server returns for the same request. openMapTab
 * points ApiClient at the server, saves sign-in as skipped and builds MapsActivity. showInfoPane
 * then posts a MapInfoState through the activity's navigation view model and drains the main
 * looper, so the info pane's fragment exists. Each test waits with awaitMain before it reads
 * views. It compares them with values read again from the server as untyped Moshi maps, so the
 * checks follow what the server serves rather than fixed numbers.
 */
package ro.ixtetec.ixtetec.ui.bottomsheet

import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.airquality.AirQualityLevel
import app.airquality.LoginState
import app.dialog.AlertFragment
import app.map.MapInfoState
import app.network.ApiClient
import app.ui.generalindex.GeneralIndexDetailsFragment
import app.ui.generalindex.GeneralIndexHistoryPageFragment
import app.ui.stations.PollutantAdapter
import app.util.formatDecimal
import app.util.startPeriodOf
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ro.ixtetec.ixtetec.domain.model.pollutants.PollutantValue
import ro.ixtetec.ixtetec.ui.map.NavigationViewModel
import app.ui.stations.StationDetailFragment
import app.ui.stations.StationInfoFragment
import app.util.Preferences
import com.squareup.moshi.Moshi
import java.net.URL
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.util.finishSettingsWrites
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.domain.model.stations.Station
import ro.ixtetec.ixtetec.ui.map.MapsActivity
import stubs.server.RestServer
import app.ui.pollutants.PollutantDetailsFragment
import app.ui.pollutants.PollutantHistoryPageFragment

/** Posts [state] to the navigation view model; returns what the map tab's info pane then shows. */
fun showInfoPane(activity: MapsActivity, state: MapInfoState): Fragment {
    // The view model comes from MapsActivity's own accessor, so the post reaches the instance the
    // activity reads.
    val navigation = MapsActivity.navigationViewModel(activity)
    // mapInfoState replays its last value, and a state equal to it is not posted again. When a
    // test passes back the state that a click already posted, as the details tests do with
    // replayCache.last(), only the looper is idled.
    if (navigation.mapInfoState.replayCache.lastOrNull() != state) navigation.post(state)
    // Idling the main looper runs the fragment transactions the post starts. Without it,
    // findFragmentById below would still see the old pane or none.
    shadowOf(Looper.getMainLooper()).idle()
    // The !! fails the test at once if no fragment fills lyt_station_info, before the caller's
    // cast.
    return activity.mapsFragment.childFragmentManager.findFragmentById(R.id.lyt_station_info)!!
}

/** The map tab, after a start with sign-in skipped, talking to [rest]. */
fun openMapTab(rest: RestServer): MapsActivity {
    // Set before the activity is built, so requests made while it starts already go to rest.
    ApiClient.baseUrlOverride = rest.baseUrl
    val app = RuntimeEnvironment.getApplication()
    // runBlocking waits until the login state is saved, so the activity built next reads it rather
    // than the previous value.
    runBlocking { Preferences(app).setUserLogInStatus(LoginState.AUTHENTICATION_SKIPPED) }
    // setup() drives the activity through create, start and resume, so its fragments and views
    // exist when this returns.
    return Robolectric.buildActivity(MapsActivity::class.java).setup().get()
}

/**
 * Each test gets a new server and activity, because property initialisers run for every test
 * instance. The qualifiers fix a 360x640dp xhdpi screen, and that bounds how many tiles the
 * RecyclerView lays out for tiles() to count.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StationSheetTest {
    private val rest = RestServer().start()
    /**
     * Declared after rest because openMapTab reads rest.baseUrl; if the two lines were swapped,
     * rest would still be null here.
     */
    private val activity = openMapTab(rest)
    /**
     * The server queries below use only the id 1, and the name is compared with the sheet's title.
     */
    private val station = Station(1, "B-1 Bucuresti Nord", 44.4781, 26.0719, 3, null, false)

    @After
    fun tearDown() {
        finishSettingsWrites()
        // ApiClient.baseUrlOverride is global state, so it is cleared for whatever runs next.
        ApiClient.baseUrlOverride = null
        rest.close()
    }

    /**
     * Page fragments are found by the tag "f" plus their position. The nullable cast gives null
     * until that page has been created, and the waits below rely on that.
     */
    private fun page(sheet: StationDetailFragment, position: Int) =
        sheet.childFragmentManager.findFragmentByTag("f$position") as StationInfoFragment?

    private fun tiles(page: StationInfoFragment?): List<PollutantAdapter.PollutantViewHolder> {
        // A missing page or a binding already released yields an empty list, so the size checks
        // inside awaitMain keep waiting instead of throwing.
        val list = page?.binding?.recyclerViewIndexes ?: return emptyList()
        // Only children the RecyclerView has attached are counted, so a tile outside the laid-out
        // area is not seen.
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as PollutantAdapter.PollutantViewHolder }
    }

    /** The stub's answer for the station's details, read straight from the server. */
    @Suppress("UNCHECKED_CAST")
    private fun details(id: Int): Map<String, Any?> =
        Moshi.Builder().build().adapter(Any::class.java).fromJson(URL("${rest.baseUrl}stations/details/$id").readText()) as Map<String, Any?>

    @Test
    fun openingAStationShowsItsPollutantsWithTheirLevels() {
        val sheet = showInfoPane(activity, MapInfoState.StationInfo(station)) as StationDetailFragment
        // Waits for five tiles and a non-empty name together, so neither is read half-loaded.
        awaitMain(30_000) { tiles(page(sheet, 0)).size == 5 && sheet.viewBinding!!.textviewStationName.text.isNotEmpty() }

        assertEquals(station.name, sheet.viewBinding!!.textviewStationName.text.toString())
        // Moshi's untyped adapter turns JSON objects into maps and every number into a Double,
        // hence the casts to Double and then toInt() below.
        val expected = details(1)
        @Suppress("UNCHECKED_CAST")
        val pollutants = expected["pollutants"] as List<Map<String, Any?>>
        // The last entry of "values" is the station's latest reading, and its pollutantId marks
        // which tile is drawn as selected.
        val current = (expected["values"] as List<Map<String, Any?>>).last()
        val selected = (current["pollutantId"] as Double).toInt()
        // Tiles of pollutants that are not selected keep this frame colour whatever their level.
        val unselected = ContextCompat.getColor(activity, R.color.frame_unselected)
        for (tile in tiles(page(sheet, 0))) {
            // single() fails the test if a tile's title matches no pollutant name, or matches more
            // than one.
            val pollutant = pollutants.single { it["name"] == tile.binding.title.text.toString() }
            // A tile's level comes from the code of that pollutant's own last value, not from the
            // station's latest reading.
            val level = AirQualityLevel.fromIndex(((pollutant["values"] as List<Map<String, Any?>>).last()["code"] as Double).toInt())
            assertEquals(activity.getString(R.string.index_level_value, level.levelText()), tile.binding.valueText.text.toString())
            val isSelected = (pollutant["pollutantId"] as Double).toInt() == selected
            // Only the tile whose pollutantId equals the latest reading's shows its level colour
            // on the frame.
            assertEquals(if (isSelected) level.getColor() else unselected, tile.binding.frame.frameColor)
        }
        // the index of the station's latest reading heads the page, in its level's colour
        val index = AirQualityLevel.fromIndex((current["code"] as Double).toInt())
        val title = page(sheet, 0)!!.binding!!.textviewIndexTitle
        assertEquals(activity.getString(R.string.station_index, index.levelText()), title.text.toString())
        assertEquals(index.getColor(), title.currentTextColor)

        // Hidden closes the station's pane, back to the map
        MapsActivity.navigationViewModel(activity).post(MapInfoState.Hidden)
        // The post goes straight to the view model, not through showInfoPane, because that
        // helper's !! would fail once the pane is gone.
        awaitMain { activity.mapsFragment.childFragmentManager.findFragmentById(R.id.lyt_station_info) == null }
    }

    @Test
    fun switchingToYesterdayLoadsThatDate() {
        val sheet = showInfoPane(activity, MapInfoState.StationInfo(station)) as StationDetailFragment
        // Page 2 must exist before its tab is selected. The next wait then needs both its tiles
        // and the sheet's pageIndex, so the selection has been handled and the data loaded.
        awaitMain(30_000) { page(sheet, 2)?.binding != null }

        sheet.viewBinding!!.tabLayout.getTabAt(2)!!.select()
        awaitMain(30_000) { tiles(page(sheet, 2)).isNotEmpty() && sheet.pageIndex == 2 }

        val yesterday = LocalDateTime.now().minusDays(1).toLocalDate()
        // The pattern reads timestamps with a numeric offset. toLocalDate keeps the timestamp's
        // own calendar date and does not shift it to the device's zone.
        val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
        // headerViewModel keeps each page's station info keyed by position. getValue throws if
        // page 2 has no entry.
        val shown = sheet.headerViewModel.value.stationInfoByPage.getValue(2)
        // Every value of every pollutant must fall on yesterday. An empty list would also pass,
        // because all() is true on no elements.
        assertTrue(shown.pollutants!!.flatMap { it.values }.all { OffsetDateTime.parse(it.timestamp, format).toLocalDate() == yesterday })
        assertEquals(station.name, sheet.viewBinding!!.textviewStationName.text.toString())
        // yesterday's page shows no recommendations
        assertEquals(false, page(sheet, 2)!!.binding!!.frame.isShown)
        // back on today's page, shown again: still one divider between its recommendations
        sheet.viewBinding!!.tabLayout.getTabAt(0)!!.select()
        // Once the page is resumed again, idling the looper lets the work it posts on return run
        // before the decoration count is read. A decoration added again at that point would then
        // be caught.
        awaitMain { page(sheet, 0)!!.isResumed }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, page(sheet, 0)!!.binding!!.recyclerviewRecommendations.itemDecorationCount)
    }

    @Test
    fun aServerErrorShowsTheErrorDialog() {
        // copy keeps every other field of the station and only changes the id the sheet asks the
        // server about.
        val sheet = showInfoPane(activity, MapInfoState.StationInfo(station.copy(stationId = 99))) as StationDetailFragment
        // The dialog is searched for in page 0's own child fragment manager, under the tag
        // "error_generic".
        awaitMain(30_000) { page(sheet, 0)?.childFragmentManager?.findFragmentByTag("error_generic") != null }

        val dialog = page(sheet, 0)!!.childFragmentManager.findFragmentByTag("error_generic") as AlertFragment
        // showsDialog tells a fragment shown as a dialog apart from one embedded as a plain view.
        assertTrue(dialog.showsDialog)
    }

    @Test
    fun theInfoButtonOpensTheGeneralIndexWithItsChart() {
        val sheet = showInfoPane(activity, MapInfoState.StationInfo(station)) as StationDetailFragment
        awaitMain(30_000) { tiles(page(sheet, 0)).isNotEmpty() }
        page(sheet, 0)!!.binding!!.infoButton.performClick()
        // The state the click posted is read from the replay cache of the activity-scoped
        // NavigationViewModel.
        val navigation = activity.viewModels<NavigationViewModel>().value
        awaitMain(30_000) { navigation.mapInfoState.replayCache.lastOrNull() is MapInfoState.GeneralIndexInfo }

        // Passing back the very state the click posted means showInfoPane does not post it again;
        // it only idles the looper and returns the pane.
        val details = showInfoPane(activity, navigation.mapInfoState.replayCache.last()) as GeneralIndexDetailsFragment
        // The first history page and the server query below both start at startPeriodOf(0), so
        // they cover the same readings.
        val start = startPeriodOf(0)
        fun day() = details.childFragmentManager.findFragmentByTag("f0") as GeneralIndexHistoryPageFragment?
        awaitMain(30_000) { (day()?.binding?.chartHistory?.data as BarData?)?.getDataSetByIndex(0)?.values?.isNotEmpty() == true }

        // Bars, list rows, maximum and average are all checked against this one answer, taken from
        // startPeriodOf(0) up to now.
        @Suppress("UNCHECKED_CAST")
        val readings = Moshi.Builder().build().adapter(Any::class.java)
            .fromJson(URL("${rest.baseUrl}stations/history/1?start=$start&end=${System.currentTimeMillis()}").readText()) as List<Map<String, Any?>>
        // Every "value" must be a JSON number, because a null would fail this cast.
        val values = readings.map { it["value"] as Double }
        val page = day()!!.binding!!
        assertEquals(readings.size, (page.chartHistory.data as BarData).getDataSetByIndex(0).values.size)
        assertEquals(readings.size, page.recyclerViewIndexes.adapter!!.itemCount)
        // The unit comes from the first reading and is appended with no space after the
        // two-decimal number.
        val unit = readings.first()["um"] as String
        assertEquals(activity.getString(R.string.max_formatted, values.max().formatDecimal(2) + unit), page.textMax.text.toString())
        assertEquals(activity.getString(R.string.average_formatted, values.average().formatDecimal(2) + unit), page.textAverage.text.toString())
    }

    @Test
    fun aPollutantTileOpensItsHistory() {
        val sheet = showInfoPane(activity, MapInfoState.StationInfo(station)) as StationDetailFragment
        // The test waits for all five tiles before it picks one by title, so first {} does not
        // throw on a list that is still filling.
        awaitMain(30_000) { tiles(page(sheet, 0)).size == 5 }
        val tile = tiles(page(sheet, 0)).first { it.binding.title.text == "NO2" }
        tile.binding.root.performClick()
        val navigation = activity.viewModels<NavigationViewModel>().value
        awaitMain(30_000) { navigation.mapInfoState.replayCache.lastOrNull() is MapInfoState.PollutantDetails }
        // The expected state pairs station 1 with pollutant id 110002, the same id the history
        // query and the pollutantName110002 string use below.
        assertEquals(MapInfoState.PollutantDetails(1, 110002), navigation.mapInfoState.replayCache.last())

        val details = showInfoPane(activity, navigation.mapInfoState.replayCache.last()) as PollutantDetailsFragment
        fun day() = details.childFragmentManager.findFragmentByTag("f0") as PollutantHistoryPageFragment?
        awaitMain(30_000) { (day()?.binding?.recyclerViewIndexes?.adapter?.itemCount ?: 0) > 0 }

        @Suppress("UNCHECKED_CAST")
        val history = Moshi.Builder().build().adapter(Any::class.java).fromJson(
            URL("${rest.baseUrl}pollutants/history/110002?stationId=1&from=${startPeriodOf(0)}&to=${System.currentTimeMillis()}").readText()
        ) as Map<String, Any?>
        // Readings with a null value are dropped, because the list and the chart are expected to
        // hold one entry for each non-null reading.
        val values = (history["values"] as List<Map<String, Any?>>).filter { (it["value"] as Double?) != null }
        val page = day()!!.binding!!
        assertEquals(values.size, page.recyclerViewIndexes.adapter!!.itemCount)
        assertEquals(values.size, (page.chartHistory.data as BarData).getDataSetByIndex(0).values.size)
        assertEquals(activity.getString(R.string.pollutantName110002), details.binding!!.textviewPollutantName.text.toString())

        // drawn again with readings of another level, the bars take that level's colour
        val readings = List(3) { PollutantValue("2026-01-0${it + 1}T10:00:00+02:00", 6, 300.0, "µg/m3") }
        // The call runs in the page's view-lifecycle coroutine scope. All three readings carry
        // code 6, so every bar should take the colour of level 6.
        day()!!.viewLifecycleOwner.lifecycleScope.launch { day()!!.populateHistoryChart(page.chartHistory, readings, "µg/m3", 0) }
        // A lambda, so each call reads the chart's current data set rather than the one drawn
        // before the new readings.
        val bars = { (page.chartHistory.data as BarData).getDataSetByIndex(0) as BarDataSet }
        awaitMain { bars().values.size == 3 }
        // One colour entry per bar: three readings at level 6 give three copies of that level's
        // colour.
        assertEquals(List(3) { AirQualityLevel.fromIndex(6).getColor() }, bars().colors)
    }

    @Test
    fun thePollutantHeaderShowsTheLevelOfThePageOnScreen() {
        val sheet = showInfoPane(activity, MapInfoState.StationInfo(station)) as StationDetailFragment
        awaitMain(30_000) { tiles(page(sheet, 0)).size == 5 }
        // The CO tile opens the pollutant 110005 that level() below asks the server about.
        tiles(page(sheet, 0)).first { it.binding.title.text == "CO" }.binding.root.performClick()
        val navigation = activity.viewModels<NavigationViewModel>().value
        awaitMain(30_000) { navigation.mapInfoState.replayCache.lastOrNull() is MapInfoState.PollutantDetails }
        val details = showInfoPane(activity, navigation.mapInfoState.replayCache.last()) as PollutantDetailsFragment
        // The cast has no ?, so reading a page that has not been created throws instead of
        // returning null.
        fun period(position: Int) = details.childFragmentManager.findFragmentByTag("f$position") as PollutantHistoryPageFragment
        awaitMain(30_000) { (period(0).binding?.recyclerViewIndexes?.adapter?.itemCount ?: 0) > 0 }
        // level(position) fetches pollutant 110005's history for that period and drops readings
        // whose value is null, zero or negative. It then returns the highest code that remains,
        // and maxOf throws if none remain. For example, codes 2, 4 and 3 with positive values give
        // 4.
        @Suppress("UNCHECKED_CAST")
        fun level(position: Int) = (Moshi.Builder().build().adapter(Any::class.java).fromJson(
            URL("${rest.baseUrl}pollutants/history/110005?stationId=1&from=${startPeriodOf(position)}&to=${System.currentTimeMillis()}").readText()
        ) as Map<String, List<Map<String, Double?>>>).getValue("values").filter { (it["value"] ?: 0.0) > 0 }.maxOf { it.getValue("code")!!.toInt() }
        val header = details.binding!!.textviewIndexTitle
        // the three pages off screen hold no data yet
        assertEquals(activity.getString(R.string.air_quality_value, level(0).toString()), header.text.toString())

        // the week's readings reach a higher level than the last 24 hours'
        details.binding!!.tabs.getTabAt(1)!!.select()
        // The week's page loads only once its tab is selected, so the wait comes before the header
        // is read again.
        awaitMain(30_000) { (period(1).binding?.recyclerViewIndexes?.adapter?.itemCount ?: 0) > 0 }
        assertEquals(activity.getString(R.string.air_quality_value, level(1).toString()), header.text.toString())
        // back to 24 hours, shown before
        details.binding!!.tabs.getTabAt(0)!!.select()
        awaitMain(30_000) { period(0).isResumed }
        // Idling after the resume lets the header update posted on return run before it is
        // compared.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.air_quality_value, level(0).toString()), header.text.toString())
    }
}
