/*
 * Creates Retrofit instances that parse JSON with one shared Moshi. Every call goes through
 * toOverride first, then through the interceptors the caller passes, in the order given. The base
 * URL is read once when retrofit is called, which is why toOverride must still redirect calls made
 * after baseUrlOverride is set.
 */
package app.network

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import ro.ixtetec.ixtetec.R

/**
 * Builds the Retrofit client of the REST server named by the base_url resource.
 */
object ApiClient {

    /** When set, used in place of the base_url resource (tests and runs against a local server). */
    @JvmStatic
    var baseUrlOverride: String? = null

    /** The generated adapters come first; the DTOs without one are read through kotlin-reflect. */
    @JvmStatic
    val moshi: Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

    @JvmStatic
    fun retrofit(context: Context, vararg interceptors: Interceptor): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrlOverride ?: context.getString(R.string.base_url))
        .client(OkHttpClient.Builder().addInterceptor(::toOverride).apply { interceptors.forEach { addInterceptor(it) } }.build())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    /**
     * Sends a call to baseUrlOverride when it is set, also from a client built before it was set
     * (the application builds its client when it starts).
     */
    private fun toOverride(chain: Interceptor.Chain): Response {
        val base = baseUrlOverride?.toHttpUrl() ?: return chain.proceed(chain.request())
        // Only scheme, host and port are swapped; path and query stay as the request built them,
        // so any path in the override is ignored.
        val url = chain.request().url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
        return chain.proceed(chain.request().newBuilder().url(url).build())
    }
}
