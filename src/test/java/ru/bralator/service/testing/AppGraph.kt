package ru.bralator.service.testing

import android.content.Context
import android.os.Looper
import com.arellomobile.mvp.MvpView
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Shadows.shadowOf
import ru.bralator.service.data.mappers.CarModelMapper
import ru.bralator.service.data.mappers.ChatMapper
import ru.bralator.service.data.mappers.CityMapper
import ru.bralator.service.data.mappers.DealerMapper
import ru.bralator.service.data.mappers.OrdersMapper
import ru.bralator.service.data.mappers.RatingMapper
import ru.bralator.service.data.mappers.StatsMapper
import ru.bralator.service.data.mappers.UserCarMapper
import ru.bralator.service.data.mappers.UserMapper
import ru.bralator.service.data.mappers.service.ServiceDealerMapper
import ru.bralator.service.data.mappers.service.ServiceFavoriteDealerMapper
import ru.bralator.service.di.module.AuthorizationModule
import ru.bralator.service.di.module.DataModule
import ru.bralator.service.di.module.NetworkModule
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.profile.DeletePushNotificationTokenInteractor
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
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
    val logoutInteractor = LogoutInteractor(authStateManager, DeletePushNotificationTokenInteractor(userRepository), userRepository)
    val dealersRepository = data.provideDealerRepository(database, backendApi, DealerMapper(), CityMapper())
    val carModelsRepository = data.provideCarModelsRepository(database, backendApi, CarModelMapper())
    val ordersRepository = data.provideOrderRepository(
        database, backendApi, authStateManager, authorizationService, OrdersMapper(), ChatMapper()
    )
    val serviceDealersRepository = data.provideServiceDealersRepository(
        backendApi, database, ServiceDealerMapper(), ServiceFavoriteDealerMapper(), authStateManager, authorizationService
    )
    val ratingRepository = data.provideRatingRepository(database, RatingMapper())
    val statsRepository = data.provideStatsRepository(database, backendApi, authStateManager, authorizationService, StatsMapper())
}

/**
 * A view that records each call its presenter's view state makes: the method name and arguments.
 */
class RecordingView<V : MvpView>(type: Class<V>) {
    val calls = CopyOnWriteArrayList<Pair<String, List<Any?>>>()

    val view: V = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args!![0]
            "toString" -> "RecordingView(${type.simpleName})"
            else -> {
                calls += method.name to (args?.toList() ?: emptyList())
                null
            }
        }
    })

    fun argsOf(name: String): List<List<Any?>> = calls.filter { it.first == name }.map { it.second }
}

/**
 * Lets the background requests finish and runs what they post to the main thread, until the
 * condition holds.
 */
fun waitUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(20)
    }
}
