package be.velvirex.lfl_android

import kotlinx.serialization.json.Json
import okhttp3.MediaType
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The league API and the crash logger that every view model gets. The API's base URL is the system
 * property lfl.api.url.
 */
val apiModule = module {
    single<LflApi> {
        Retrofit.Builder()
            .baseUrl(System.getProperty("lfl.api.url", "http://localhost:8080/"))
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory(MediaType.get("application/json")))
            .build()
            .create(LflApi::class.java)
    }
    single<CrashlyticsLogger> { FirebaseCrashlyticsLogger() }
}
