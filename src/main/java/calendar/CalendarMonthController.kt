package calendar

import androidx.appcompat.widget.o_2
import com.afollestad.date.data.MonthItem
import java.util.Calendar

/**
 * Controller class to manage the state and logic of a single calendar month view.
 *
 * Handles:
 * - Generating and updating the list of calendar days.
 * - Managing the current and selected dates.
 * - Reporting whether navigation to the previous and next month is allowed.
 *
 * @param config Helper for vibration feedback.
 * @param rules Validation rules for date navigation and selection.
 * @param onDateChanged Callback receiving the displayed calendar and the selected date.
 * @param onDaysUpdated Callback when the list of days for the calendar view is computed.
 * @param onPreviousEnabled Callback receiving whether going to the previous month is allowed.
 * @param onNextEnabled Callback receiving whether going to the next month is allowed.
 * @param onRefresh Refresh callback.
 * @param getNow Supplies the current date.
 */
class CalendarMonthController(
    private val config: VibrationHelper,
    private val rules: e2.c_2,
    private val onDateChanged: (Calendar, Calendar) -> Unit,
    private val onDaysUpdated: (List<MonthItem>) -> Unit,
    private val onPreviousEnabled: (Boolean) -> Unit,
    private val onNextEnabled: (Boolean) -> Unit,
    private val onRefresh: () -> Unit,
    private val getNow: () -> Calendar = { Calendar.getInstance() }
) {
    private var selectedDay: g2.b_2? = null
    private var currentlyDisplayedYearMo: f2.b_2? = null
    private var selectedPeriod: g2.a_2? = null
    private val listeners: MutableList<(Calendar, Calendar) -> Unit> = mutableListOf()
    private var currentCalendar: Calendar? = null
    private var initialized = false

    // Needs setSelectedDate to have run first, otherwise the !! reads throw.
    fun updateDays(calendar: Calendar) {
        onDateChanged(calendar, currentCalendar!!)

        val yearMo = currentlyDisplayedYearMo!!
        val selectedPeriod = this.selectedPeriod!!

        val newDays = mutableListOf<MonthItem>().apply {
            val prevMonth = n0.a_2.C(yearMo.d)
            // week day headers
            addAll(yearMo.c.map { MonthItem.b_2(it) })
            // empty cells before the first day of the month
            addAll(
                yearMo.c.takeWhile { it !== yearMo.b }
                    .map { MonthItem.DayOfMonth(it, prevMonth) }
            )

            val daysInMonth =
                (yearMo.a.b(yearMo, f2.b_2.e[0]) as Number).toInt()
            // Add visible days
            for (day in 1..daysInMonth) {
                b5.c_2.L(yearMo.d, day)
                val dayOfWeek = db.c_2.e(yearMo.d.get(Calendar.DAY_OF_WEEK))
                val yearMoDay = g2.a_2(
                    b5.c_2.q(yearMo.d), day, b5.c_2.u(yearMo.d)
                )

                // Only the day equal to the selected period is marked selected.
                val isSelected = selectedPeriod == yearMoDay
                add(MonthItem.DayOfMonth(dayOfWeek, prevMonth, day, isSelected))
            }

            // Populate the cells needed to display all weeks of a month, and normalize the size
            if (size < NUM_DAYS) {
                // Fill the rest of the last week
                val lastDayOfWeek =
                    db.c_2.I(yearMo.c.last())
                val lastDay = last() as MonthItem.DayOfMonth
                val nextDays = db.c_2.c(db.c_2.I(lastDay.a))
                    .takeWhile { it !== lastDayOfWeek }
                    .map {
                        MonthItem.DayOfMonth(it, prevMonth)
                    }
                addAll(nextDays)
            }
            // Pads whole rows, so the total must land exactly on NUM_DAYS.
            while (size < NUM_DAYS) {
                addAll(
                    yearMo.c.map {
                        MonthItem.DayOfMonth(it, prevMonth, -1)
                    }
                )
            }
            // Throws IllegalStateException when the grid is not exactly NUM_DAYS cells.
            if (size != NUM_DAYS) {
                error("$size must equal $NUM_DAYS")
            }
        }
        // Notify the view with the computed days
        onDaysUpdated(newDays)
        // Report whether navigating to the previous/next month is allowed
        onPreviousEnabled(rules.a == null || !rules.b(o_2.x(b5.c_2.i(calendar))))
        onNextEnabled(rules.b == null || !rules.a(o_2.x(b5.c_2.y(calendar))))
    }

    fun setSelectedDate(calendar: Calendar, fromUser: Boolean) {
        // Captured before overwriting, so listeners get the previous value. On the first call it
        // is getNow().
        val oldValue = currentCalendar ?: getNow()

        initialized = true
        selectedPeriod = o_2.x(calendar)
        // Derived from the selected period, not the given calendar instance.
        currentCalendar = selectedPeriod!!.a()

        if (fromUser && listeners.isNotEmpty()) {
            // A clone, so later changes to the caller's calendar don't reach listeners.
            val newCalendar = calendar.clone() as Calendar
            val newYearMoDay = o_2.x(newCalendar)

            // Check constraints before notifying listeners
            if (!rules.b(newYearMoDay) && !rules.a(newYearMoDay)) {
                listeners.forEach { it(oldValue, newCalendar) }
            }
        }
        // Must precede updateDays, which reads currentlyDisplayedYearMo.
        setMonth(calendar)
        updateDays(calendar)
    }

    fun setMonth(calendar: Calendar) {
        selectedDay = n0.a_2.C(calendar)
        currentlyDisplayedYearMo = f2.b_2(calendar)
    }

    private companion object {
        /**
         * 49 cells, seven rows of seven.
         */
        private const val NUM_DAYS = 7 * 7
    }
}
