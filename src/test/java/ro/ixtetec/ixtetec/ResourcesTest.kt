/*
 * Checks that the Robolectric host loads the app's string and id resources. It also checks that
 * app start records the time-zone offset with a point as the decimal separator, whatever the
 * default locale is.
 */
package ro.ixtetec.ixtetec

import app.airquality.AirQualityLevel
import app.airquality.NightMode
import app.util.AnalyticsHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    @Test
    fun hostLoadsTheAppResources() {
        val context = RuntimeEnvironment.getApplication()

        assertEquals("Air Quality", context.getString(R.string.app_name))
        assertEquals("Moderate", context.getString(AirQualityLevel.fromIndex(3).labelResId))
        // ids that the code holds as numbers name the resources they stand for
        assertEquals("dark_mode_on", context.resources.getResourceEntryName(NightMode.ON.resId))
    }

    @Test
    fun startStoresTheTimeZoneOffsetWithADecimalPoint() {
        // the app switches the default locale to Romanian, whose decimal separator is a comma
        val offset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3_600_000.0

        assertEquals(String.format(Locale.ROOT, "%1.1f", offset), AnalyticsHelper.getAnalytics().userProperties["timezone_offset"])
    }
}
