/*
 * Checks agreement downloads at two levels. The repository test runs against a local REST server,
 * and the saved file must match the server's copy byte for byte. The view-model test uses a
 * repository that saves nothing, and the UI state must end with the download error. Each test
 * instance starts its own server, which tearDown closes.
 */
package app.data.repository

import app.agreements.AgreementsRepository
import app.network.ApiClient
import app.network.FileDownloadApi
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.ui.agreements.AgreementsViewModel
import stubs.server.RestServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AgreementsRepositoryDataTest {

    private val server = RestServer().start()

    @After
    fun tearDown() {
        // Cleared so later tests build clients against the default address again.
        ApiClient.baseUrlOverride = null
        server.close()
    }

    @Test
    fun anAgreementIsSavedToAFile() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        ApiClient.baseUrlOverride = server.baseUrl
        val repository = AgreementsRepositoryImpl(ApiClient.retrofit(context).create(FileDownloadApi::class.java), context)

        val path = repository.downloadAgreement("terms.pdf")

        // The expected bytes are read through a path relative to the working directory; path!!
        // fails the test if the repository returned null.
        assertArrayEquals(File("stubs/server/data/dl/terms.pdf").readBytes(), File(path!!).readBytes())
    }

    @Test
    fun aDownloadThatSavesNoFileEndsLoadingWithTheError() {
        val noFile = object : AgreementsRepository {
            override suspend fun downloadAgreement(filename: String): String? = null
        }
        // Dispatchers.Unconfined runs the model's work on this thread up to its first suspension,
        // and the stub never suspends, so the state is final by the time downloadAgreement
        // returns.
        val model = AgreementsViewModel(RuntimeEnvironment.getApplication(), Dispatchers.Unconfined, noFile)

        model.downloadAgreement("terms.pdf")

        assertEquals(AgreementsViewModel.AgreementsUiState(error = R.string.download_error), model.uiState.value)
    }
}
