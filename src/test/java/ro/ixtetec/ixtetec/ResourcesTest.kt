package ro.ixtetec.ixtetec

import app.airquality.AirQualityLevel
import app.airquality.NightMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// the plain Application until AirQualityApplication comes into the build
@Config(application = android.app.Application::class)
class ResourcesTest {

    @Test
    fun hostLoadsTheAppResources() {
        val context = RuntimeEnvironment.getApplication()

        assertEquals("Air Quality", context.getString(R.string.app_name))
        assertEquals("Moderate", context.getString(AirQualityLevel.fromIndex(3).labelResId))
        // ids that the code holds as numbers name the resources they stand for
        assertEquals("dark_mode_on", context.resources.getResourceEntryName(NightMode.ON.resId))
    }
}
