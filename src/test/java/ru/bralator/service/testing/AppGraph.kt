package ru.bralator.service.testing

import android.content.Context
import ru.bralator.service.data.mappers.UserCarMapper
import ru.bralator.service.data.mappers.UserMapper
import ru.bralator.service.di.module.AuthorizationModule
import ru.bralator.service.di.module.DataModule
import ru.bralator.service.di.module.NetworkModule
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.profile.PostAccessTokenInteractor
import ru.bralator.service.domain.repositories.UserRepository
import ru.bralator.service.utils.BoxStatusResolver

/**
 * The app's objects joined from the same module providers that DaggerAppComponent calls.
 */
class AppGraph(val context: Context) {
    private val network = NetworkModule()
    private val data = DataModule()

    val backendApi = network.provideBackendApi(
        network.provideRetrofit(
            network.provideOkHttpClient(network.provideLoggingInterceptor()),
            network.provideGsonConverterFactory(network.provideGson()),
            network.provideCallAdapterFactory()
        )
    )
    val database = data.provideDatabase(context)
    val authorizationService = AuthorizationModule().provideAuthService(context)
    val authStateManager: AuthStateManager = AuthStateManager(context) { PostAccessTokenInteractor(userRepository) }
    val userRepository: UserRepository = data.provideUserRepository(
        database, backendApi, authStateManager, authorizationService, UserMapper(), UserCarMapper(BoxStatusResolver())
    )
}
