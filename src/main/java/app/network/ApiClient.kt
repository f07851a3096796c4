package app.network

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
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
        .client(OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }.build())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
}
