/*
 * Declares a streaming Retrofit GET on /dl/{filename}, so the body arrives unbuffered and can be
 * copied to disk.
 */
package app.network

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Streaming

interface FileDownloadApi {

    @Streaming
    @GET("/dl/{filename}")
    suspend fun downloadFile(@Path("filename") filename: String): ResponseBody
}
