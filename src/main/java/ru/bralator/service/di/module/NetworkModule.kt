/*
 * Dagger module that builds the singleton networking stack. The logging interceptor feeds the
 * OkHttpClient, and that client, the Gson converter and the Rx call adapter feed the single
 * Retrofit instance, which then creates the BackendApi implementation. Dagger resolves each
 * provider's parameters, and @Singleton makes every object here shared per component.
 */
package ru.bralator.service.di.module

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import ru.bralator.service.data.api.BackendApi
import ru.bralator.service.data.api.HeaderInterceptor

@Module
class NetworkModule {

    @Provides
    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            // With level NONE the interceptor stays in the chain but logs nothing; raising the
            // level here enables logging for every request.
            level = HttpLoggingInterceptor.Level.NONE
        }
    }

    @Singleton
    @Provides
    fun provideGson(): Gson = GsonBuilder()
        .create()


    @Singleton
    @Provides
    fun provideGsonConverterFactory(gson: Gson): GsonConverterFactory =
        GsonConverterFactory.create(gson)


    /**
     * Built with create(), so Rx-returning BackendApi calls run synchronously on whichever thread
     * subscribes.
     */
    @Singleton
    @Provides
    fun provideCallAdapterFactory(): CallAdapter.Factory = RxJava2CallAdapterFactory.create()


    /**
     * Application interceptors run in the order added, so the logging interceptor sees requests
     * after HeaderInterceptor has changed them; connect, read and write each time out after 30
     * seconds.
     */
    @Singleton
    @Provides
    fun provideOkHttpClient(
        loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(HeaderInterceptor())
        .addInterceptor(loggingInterceptor)
        .build()


    /**
     * Retrofit uses the first converter that accepts a type, so String and primitive bodies go
     * through the scalars converter and everything else falls to Gson, which accepts any type and
     * must stay last; the base URL has to end with a slash.
     */
    @Singleton
    @Provides
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        callAdapterFactory: CallAdapter.Factory
    ): Retrofit = Retrofit.Builder()
        .baseUrl("https://api.service.example/")
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(gsonConverterFactory)
        .addCallAdapterFactory(callAdapterFactory)
        .client(okHttpClient)
        .build()


    @Singleton
    @Provides
    fun provideBackendApi(retrofit: Retrofit): BackendApi =
        retrofit.create(BackendApi::class.java)

}
