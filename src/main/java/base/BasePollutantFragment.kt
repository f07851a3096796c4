/*
 * Base fragment for a pollutant bottom sheet that shows a history list and a bar chart of
 * air-quality levels over a period picked by fragmentPosition. onCreateView stores the binding in
 * a lifecycle-aware holder, and onViewCreated reads the position and station from the arguments,
 * builds the list adapter and draws an empty chart. Callers pass PollutantValue lists to
 * populateHistoryChart, which splits them into levels, formatted values and timestamps for
 * renderHistoryChart. That method formats labels on a background dispatcher, then configures and
 * fills the chart on the main thread, while updateLoadingState switches the skeleton, list and
 * no-data views around a load.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.airquality.AirQualityLevel
import app.ui.chart.ChartMarkerView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import databinding.BottomSheetPollutantBinding
import app.util.dp
import app.util.formatDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.domain.model.pollutants.PollutantValue
import ro.ixtetec.ixtetec.utils.ViewBindingHolderImpl
import app.util.DateUtils
import app.util.fadeInOrOut
import app.util.setShimmerActive
import kotlin.math.roundToInt

abstract class BasePollutantFragment : Fragment() {
    /**
     * Created in onViewCreated with a pattern chosen by fragmentPosition, so reading it before the
     * view exists throws, as for any unset lateinit property.
     */
    protected lateinit var historyValueAdapter: HistoryValueAdapter
    /**
     * Read from the arguments; 0, 1, 2 and any other value select different date patterns for the
     * list rows, axis labels and chart marker.
     */
    var fragmentPosition: Int = INITIAL_VALUE
    
    private val bindingHolder = ViewBindingHolderImpl<BottomSheetPollutantBinding>()
    /**
     * Null once the holder has released the binding, which is why every use goes through
     * binding?.let.
     */
    val binding: BottomSheetPollutantBinding?
        get() = bindingHolder.binding
    protected var hasLoaded: Boolean = false
    /**
     * Keeps Int.MIN_VALUE when the arguments carry no stationId.
     */
    var stationId: Int = Int.MIN_VALUE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.bottom_sheet_pollutant, null, false)
        val newBinding = BottomSheetPollutantBinding.bind(view)
        bindingHolder.binding = newBinding
        // The view lifecycle is used rather than the fragment's own because a fragment can outlive
        // its view, and the binding must not.
        bindingHolder.lifecycle = viewLifecycleOwner.lifecycle
        
        // The holder releases the binding when the view lifecycle ends
        bindingHolder.lifecycle?.addObserver(bindingHolder)
        
        // The class name is resolved but not used
        this::class.simpleName
        
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing bundle or key falls back to INITIAL_VALUE, the first period.
        fragmentPosition = arguments?.getInt("fragmentPosition", INITIAL_VALUE) ?: INITIAL_VALUE
        stationId = arguments?.getInt("stationId", Int.MIN_VALUE) ?: Int.MIN_VALUE
        
        binding?.let { b ->
            val dateTimePattern = when (fragmentPosition) {
                0 -> "EEEE HH:mm"
                1, 2 -> "EEEE, dd/MM/yyyy"
                else -> "MMMM dd, yyyy"
            }
            historyValueAdapter = HistoryValueAdapter(dateTimePattern)

            b.recyclerViewIndexes.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            b.recyclerViewIndexes.adapter = historyValueAdapter
        }
        // The empty render passes hasNoData true, which sets a blank no-data text, so nothing is
        // shown instead of the no-data message before real data arrives; the view-lifecycle scope
        // cancels this when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            binding?.let { b ->
                 renderHistoryChart(emptyList(), emptyList(), emptyList(), fragmentPosition, b.chartHistory, true)
            }
        }
    }

    /**
     * Parses an ISO-8601 timestamp with offset and yields "---" when DateUtils returns null.
     */
    protected fun formatTimestamp(timestamp: String): String =
        DateUtils.formatDateTime(timestamp, "yyyy-MM-dd'T'HH:mm:ssXXX", "dd.MM.yyyy") ?: "---"

    /**
     * Bar i uses pollutantLevel[i], historyValues[i] and timestamps[i], so historyValues and
     * timestamps must be at least as long as pollutantLevel; the result is always true.
     */
    suspend fun renderHistoryChart(
        pollutantLevel: List<Int>,
        historyValues: List<String>,
        timestamps: List<String>,
        fragmentPosition: Int,
        chart: BarChart,
        hasNoData: Boolean
    ): Boolean = withContext(Dispatchers.Default) {
        // The x of each bar is its list index, which lines it up with labels[i] and
        // markerLabels[i].
        val values = pollutantLevel.mapIndexed { index, timestamp ->
            BarEntry(index.toFloat(), timestamp.toFloat())
        }

        // Axis patterns: hour and minute, single-letter weekday, day with short month, or day,
        // month and year.
        val formattedPattern = when (fragmentPosition) {
            0 -> "HH:mm"
            1 -> "EEEEE"
            2 -> "dd MMM"
            else -> "dd MMM yyyy"
        }
        // A timestamp that does not parse gives an empty label; the first character is uppercased.
        val labels = timestamps.map {
            (DateUtils.formatDateTime(it, "yyyy-MM-dd'T'HH:mm:ssXXX", formattedPattern) ?: "")
                .replaceFirstChar { it.uppercase() }
        }

        val formattedMarkerDatePattern = when (fragmentPosition) {
            0 -> "EEEE HH:mm"
            1 -> "EEEE"
            2 -> "dd MMMM"
            else -> "dd MMM yyyy"
        }
        // One marker entry per bar, showing the formatted value and a longer date than the axis
        // label.
        val markerLabels = values.mapIndexed { idx, _ ->
            ChartMarkerView.MarkerViewLabel(
                value = historyValues[idx],
                timestamp = DateUtils.formatDateTime(timestamps[idx], "yyyy-MM-dd'T'HH:mm:ssXXX", formattedMarkerDatePattern) ?: ""
            )
        }

        // Chart setup touches views, so it runs on the main thread; requireContext throws if the
        // fragment has been detached by then.
        withContext(Dispatchers.Main) {
            val context = requireContext()
            // Levels above the scale are drawn as empty bars
            val chartValues = values.map {
                // Example: levels 3, 7, 6 become 3, 0, 6, and the bar colour below comes from the
                // clamped value, not the original level.
                BarEntry(it.x, if (it.y > MAX_AQI_LEVEL) 0f else it.y)
            }

            chart.setDrawBarShadow(false)
            chart.setDrawValueAboveBar(false)
            chart.description.isEnabled = false
            chart.legend.isEnabled = false
            chart.setExtraBottomOffset(4.dp)
            chart.setMaxVisibleValueCount(values.size)
            chart.setPinchZoom(false)
            chart.setDoubleTapToZoomEnabled(false)
            chart.setScaleEnabled(false)
            chart.setDrawGridBackground(false)
            chart.setNoDataTextTypeface(ResourcesCompat.getFont(context, R.font.roboto_regular))

            val formatter = IndexAxisValueFormatter(labels)
            val xAxis = chart.xAxis
            xAxis.setLabelCount(values.size, true)
            xAxis.valueFormatter = formatter
            xAxis.setLabelCount(values.size)
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawGridLines(false)
            // Example: 8 bars label every index, 24 bars step by 3, 30 bars step by 4.
            xAxis.granularity = when (values.size) {
                in 0..8 -> 1f
                in 8..24 -> 3f
                else -> 4f
            }
            // Example: "HH:mm" labels are five characters and are rotated 45 degrees, while
            // single-letter weekday labels stay flat; no labels counts as length 0.
            xAxis.labelRotationAngle = if ((labels.maxOfOrNull { it.length } ?: 0) in 0..2) 0f else 45f
            xAxis.textColor = ResourcesCompat.getColor(context.resources, R.color.night, null)
            xAxis.textSize = 9f
            xAxis.typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
            xAxis.axisLineColor = ResourcesCompat.getColor(context.resources, R.color.night, null)

            val yAxisLeft = chart.axisLeft
            yAxisLeft.setDrawAxisLine(false)
            yAxisLeft.enableGridDashedLine(30f, 10f, 0f)
            yAxisLeft.setDrawLabels(true)
            // Forcing MAX_AQI_LEVEL + 1 labels over the 0 to 6 range puts one tick on each whole
            // level.
            yAxisLeft.setLabelCount(MAX_AQI_LEVEL.toInt() + 1, true)
            yAxisLeft.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            yAxisLeft.spaceTop = 0f
            yAxisLeft.axisMinimum = 0f
            yAxisLeft.axisMaximum = MAX_AQI_LEVEL
            yAxisLeft.axisLineColor = ContextCompat.getColor(context, R.color.night)
            yAxisLeft.zeroLineColor = ContextCompat.getColor(context, R.color.night)
            yAxisLeft.textColor = ContextCompat.getColor(context, R.color.night)
            yAxisLeft.textSize = 14f
            yAxisLeft.typeface = ResourcesCompat.getFont(context, R.font.roboto_light)

            chart.getAxisRight().isEnabled = false

            val marker = ChartMarkerView(context, R.layout.history_chart_marker_view, markerLabels)
            marker.setChartView(chart)
            chart.marker = marker

            // Data, colours and animation are only touched when there is at least one bar.
            if (values.isNotEmpty()) {
                val barEntryColors = chartValues
                    .map {
                        AirQualityLevel.fromIndex(it.y.roundToInt()).getColor()
                    }

                val existingChart = chart.data as? BarData
                // An existing first data set is updated in place, and both notify calls are needed
                // for the chart to recompute its bounds.
                if (existingChart != null && existingChart.dataSetCount > 0) {
                    val dataSet = existingChart.getDataSetByIndex(0) as BarDataSet
                    dataSet.values = chartValues
                    dataSet.colors = barEntryColors
                    existingChart.notifyDataChanged()
                    chart.notifyDataSetChanged()
                } else {
                    val data: BarData
                    val dataSet = BarDataSet(chartValues, null)
                    dataSet.setDrawIcons(false)
                    dataSet.setDrawValues(false)
                    dataSet.colors = barEntryColors
                    data = BarData(dataSet)
                    data.setDrawValues(false)
                    // Bars take 0.65 of the spacing of 1 between x indexes.
                    data.barWidth = 0.65f
                    chart.data = data
                }

                val easing = Easing.EaseInSine
                chart.animateY(500, easing)
                chart.animateX(500, easing)
            }

            chart.setDescription(Description().apply {
                text = ""
            })
            // Blank for the initial empty render, the localized message for a real load that
            // returned nothing.
            chart.setNoDataText(if (hasNoData) "" else context.getString(R.string.no_data_for_selected_period))
            chart.setNoDataTextColor(ContextCompat.getColor(context, R.color.tertiary))
            // At most 32 bars fit the viewport, and moving to x = values.size scrolls to the last
            // bar.
            chart.setVisibleXRangeMaximum(32f)
            chart.setFitBars(true)
            chart.enableScroll()
            chart.moveViewToX(values.size.toFloat())
            chart.invalidate()
        }

        true
    }

    suspend fun populateHistoryChart(
        chart: BarChart,
        historicalData: List<PollutantValue>,
        measurementUnit: String,
        fragmentPosition: Int
    ): Boolean {
        // Three parallel lists filled in the same order, so index i in each refers to the same
        // PollutantValue.
        val pollutantLevel = mutableListOf<Int>()
        val pollutantTimestamps = mutableListOf<String>()
        val historyValues = mutableListOf<String>()

        historicalData.forEach { item ->
            pollutantLevel.add(item.code)
            // Marker text is the value with two decimals followed directly by the unit string.
            historyValues.add(item.value.formatDecimal(2) + measurementUnit)
            pollutantTimestamps.add(item.timestamp)
        }

        // hasNoData is false here, so an empty list shows the no-data message.
        return renderHistoryChart(pollutantLevel, historyValues, pollutantTimestamps, fragmentPosition, chart, false)
    }

    /**
     * Views are only updated while a binding exists; the list and values show only when loading
     * has ended with data, and the no-data text only when it has ended empty.
     */
    protected fun updateLoadingState(isLoading: Boolean, data: List<Any>) {
        binding?.let { b ->
            b.loadingSkeleton.setShimmerActive(isLoading)
            b.loadingSkeleton.visibility = if (isLoading) View.VISIBLE else View.GONE
            b.containerValues.fadeInOrOut(
                !isLoading && data.isNotEmpty()
            )
            b.recyclerViewIndexes.fadeInOrOut(
                !isLoading && data.isNotEmpty()
            )
            b.textviewNoData.fadeInOrOut(
                !isLoading && data.isEmpty()
            )
            // The scroll hint is hidden for 31 items or fewer.
            b.imageviewScrollLeft.isInvisible =
                data.size <= 31
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
        /**
         * Top of the y axis; higher levels are drawn as zero-height bars.
         */
        private const val MAX_AQI_LEVEL = 6f
    }
}
