/*
 * Streams a named file from the download API into the app's external files directory and returns
 * the saved file's path, or null when an IOException interrupts the copy. The body is read in
 * 4096-byte chunks, and each chunk is written straight to disk while a running byte count is
 * logged.
 */
package app.data.repository

import android.content.Context
import app.agreements.AgreementsRepository
import app.network.FileDownloadApi
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import logcat.logcat

class AgreementsRepositoryImpl(
    private val api: FileDownloadApi,
    private val context: Context
) : AgreementsRepository {

    override suspend fun downloadAgreement(filename: String): String? {
        val responseBody = api.downloadFile(filename)
        try {
            // The path joins the external files directory and the filename with the platform
            // separator, and FileOutputStream overwrites any existing file of that name.
            val file = File("${context.getExternalFilesDir(null)}${File.separator}$filename")
            var input: InputStream? = null
            var output: FileOutputStream? = null
            try {
                input = responseBody.byteStream()
                output = FileOutputStream(file)
                val data = ByteArray(4096)
                var total: Long = 0
                // OkHttp reports -1 when the server sends no length, so the log then shows totals
                // against -1.
                val fileSize = responseBody.contentLength()

                do {
                    val len = input.read(data)
                    if (len != -1) {
                        output.write(data, 0, len)
                        total += len
                        logcat { "file download: $total of $fileSize" }
                    }
                } while (len != -1)
                output.flush()
                return file.path
            } catch (_: IOException) {
            } finally {
                // This block runs even after the path is returned, so both streams are closed on
                // success and on failure.
                input?.close()
                output?.close()
            }
        } catch (_: IOException) {}
        return null
    }
}
