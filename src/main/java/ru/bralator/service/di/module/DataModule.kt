/*
 * Wires the app's data layer into a Dagger component. It builds one Room database and one private
 * SharedPreferences file, then passes them, along with the backend API, auth objects and mappers,
 * into each repository implementation and binds that implementation to its domain interface. Every
 * provider is @Singleton, so each object is built once per component on first request, and the
 * repositories that ask for Database share that one instance. Dagger works out the build order
 * from each method's parameters, not from where the method sits in the class. Context, BackendApi,
 * AuthStateManager, AuthorizationService, the mappers and the SettingsSharedPrefs,
 * LocationPermissionSharedPrefs and SortButtonsStateSharedPrefs classes are not created here, so
 * the component must get them from its other bindings.
 */
package ru.bralator.service.di.module

import android.content.Context
import android.content.SharedPreferences

import androidx.room.Room

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import net.openid.appauth.AuthorizationService

import ru.bralator.service.data.api.BackendApi
import ru.bralator.service.data.mappers.CarModelMapper
import ru.bralator.service.data.mappers.ChatMapper
import ru.bralator.service.data.mappers.CityMapper
import ru.bralator.service.data.mappers.DealerMapper
import ru.bralator.service.data.mappers.IndicatorsMapper
import ru.bralator.service.data.mappers.NewsMapper
import ru.bralator.service.data.mappers.OrdersMapper
import ru.bralator.service.data.mappers.RatingMapper
import ru.bralator.service.data.mappers.StatsMapper
import ru.bralator.service.data.mappers.SuggestionsMapper
import ru.bralator.service.data.mappers.UserCarMapper
import ru.bralator.service.data.mappers.UserMapper
import ru.bralator.service.data.mappers.VerificationMapper
import ru.bralator.service.data.mappers.catalog.CatalogCitiesWithDealersMapper
import ru.bralator.service.data.mappers.catalog.CatalogMapper
import ru.bralator.service.data.mappers.catalog.filters.ActiveFiltersToRequestMapper
import ru.bralator.service.data.mappers.catalog.filters.DtoToEntityFiltersMapper
import ru.bralator.service.data.mappers.catalog.filters.EntityToModelFiltersMapper
import ru.bralator.service.data.mappers.catalog.filters.checkers.CommercialFilterEnabledChecker
import ru.bralator.service.data.mappers.catalog.filters.checkers.PersonalFilterEnabledChecker
import ru.bralator.service.data.mappers.information.FeedBackMapper
import ru.bralator.service.data.mappers.repair_history.RepairHistoryMapper
import ru.bralator.service.data.mappers.service.ServiceCalculationMapper
import ru.bralator.service.data.mappers.service.ServiceDealerMapper
import ru.bralator.service.data.mappers.service.ServiceFavoriteDealerMapper
import ru.bralator.service.data.mappers.service.ServiceRequestMapper
import ru.bralator.service.data.repositories.CarModelsRepositoryImpl
import ru.bralator.service.data.repositories.CatalogRepositoryImpl
import ru.bralator.service.data.repositories.ChatRepositoryImpl
import ru.bralator.service.data.repositories.DealersRepositoryImpl
import ru.bralator.service.data.repositories.ErrorScanStateRepositoryImpl
import ru.bralator.service.data.repositories.FeedBackRepositoryImpl
import ru.bralator.service.data.repositories.IndicatorsRepositoryImpl
import ru.bralator.service.data.repositories.NewsRepositoryImpl
import ru.bralator.service.data.repositories.OnBoardingRepositoryImpl
import ru.bralator.service.data.repositories.OrdersRepositoryImpl
import ru.bralator.service.data.repositories.RatingRepositoryImpl
import ru.bralator.service.data.repositories.RepairHistoryRepositoryImpl
import ru.bralator.service.data.repositories.RoadHelpRepositoryImpl
import ru.bralator.service.data.repositories.ServiceCalculationRepositoryImpl
import ru.bralator.service.data.repositories.ServiceDealersRepositoryImpl
import ru.bralator.service.data.repositories.ServiceEntryRequestRepositoryImpl
import ru.bralator.service.data.repositories.StatsRepositoryImpl
import ru.bralator.service.data.repositories.SuggestionRepositoryImpl
import ru.bralator.service.data.repositories.UserRepositoryImpl
import ru.bralator.service.data.repositories.VerificationRepositoryImpl
import ru.bralator.service.data.room.Database
import ru.bralator.service.data.room.Migrations
import ru.bralator.service.data.shared_prefs.LocationPermissionSharedPrefs
import ru.bralator.service.data.shared_prefs.SettingsSharedPrefs
import ru.bralator.service.data.shared_prefs.SortButtonsStateSharedPrefs
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.remote_config.RemoteConfigInteractor
import ru.bralator.service.domain.interactors.remote_config.RemoteConfigInteractorImpl
import ru.bralator.service.domain.models.OnBoardingRepository
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.domain.repositories.CarModelsRepository
import ru.bralator.service.domain.repositories.CatalogRepository
import ru.bralator.service.domain.repositories.ChatRepository
import ru.bralator.service.domain.repositories.DealersRepository
import ru.bralator.service.domain.repositories.ErrorScanStateRepository
import ru.bralator.service.domain.repositories.FeedBackRepository
import ru.bralator.service.domain.repositories.IndicatorsRepository
import ru.bralator.service.domain.repositories.NewsRepository
import ru.bralator.service.domain.repositories.OrdersRepository
import ru.bralator.service.domain.repositories.RatingRepository
import ru.bralator.service.domain.repositories.RepairHistoryRepository
import ru.bralator.service.domain.repositories.RoadHelpRepository
import ru.bralator.service.domain.repositories.ServiceCalculationRepository
import ru.bralator.service.domain.repositories.ServiceDealersRepository
import ru.bralator.service.domain.repositories.ServiceEntryRequestRepository
import ru.bralator.service.domain.repositories.StatsRepository
import ru.bralator.service.domain.repositories.SuggestionRepository
import ru.bralator.service.domain.repositories.UserRepository
import ru.bralator.service.domain.repositories.VerificationRepository
import ru.bralator.service.utils.FileManagerInterface
import ru.bralator.service.utils.FileManagerInterfaceImpl
import ru.bralator.service.utils.FileManagerUtils

/**
 * Name of the SharedPreferences file built in provideSharedPrefs; changing it makes the app open a
 * new empty file, and values saved under the old name are no longer read.
 */
private const val MISC_PREFERENCES_KEY = "ru.bralator.service.data.sharedprefs.misc"

@Module
class DataModule {

    /**
     * Room walks the listed migrations in order from the stored schema version toward the version
     * declared on Database. For example, a file at 150 runs 150→151, then 151→152, and so on
     * through 158→159. When no chain of listed steps covers the gap, such as a file at 155 (no
     * step starts there) or one older than 105, fallbackToDestructiveMigration drops and recreates
     * the tables, so all local data is lost. The file name passed to databaseBuilder must stay the
     * same, or existing data is left behind in the old file.
     */
    @Singleton
    @Provides
    fun provideDatabase(context: Context): Database = Room
        .databaseBuilder(context, Database::class.java, "volkswagen")
        .addMigrations(
            Migrations.MIGRATION_105_106,
            Migrations.MIGRATION_106_149,
            Migrations.MIGRATION_149_150,
            Migrations.MIGRATION_150_151,
            Migrations.MIGRATION_151_152,
            Migrations.MIGRATION_152_153,
            Migrations.MIGRATION_153_154,
            Migrations.MIGRATION_154_156,
            Migrations.MIGRATION_156_157,
            Migrations.MIGRATION_157_158,
            Migrations.MIGRATION_158_159
        )
        .fallbackToDestructiveMigration()
        .build()

    @Singleton
    @Provides
    fun provideRemoteConfigInteractor(): RemoteConfigInteractor = RemoteConfigInteractorImpl()

    /**
     * The constructor arguments here and in several later providers are positional, so their order
     * must follow the implementation's constructor, not the parameter list above.
     */
    @Singleton
    @Provides
    fun provideDealerRepository(
        database: Database,
        backendApi: BackendApi,
        dealerMapper: DealerMapper,
        cityMapper: CityMapper,
    ): DealersRepository = DealersRepositoryImpl(
        database,
        backendApi,
        dealerMapper,
        cityMapper
    )

    /**
     * Named arguments are used here, so reordering the constructor's parameters would not silently
     * swap values.
     */
    @Singleton
    @Provides
    fun provideCarModelsRepository(
        database: Database,
        api: BackendApi,
        carModelMapper: CarModelMapper
    ): CarModelsRepository = CarModelsRepositoryImpl(
        database = database,
        api = api,
        carModelMapper = carModelMapper,
    )

    /**
     * Along with storage and the API, the user repository gets both AuthStateManager and
     * AuthorizationService, the AppAuth service object, so it can reach the stored auth state and
     * authorization requests.
     */
    @Singleton
    @Provides
    fun provideUserRepository(
        database: Database,
        backendApi: BackendApi,
        authStateManager: AuthStateManager,
        authorizationService: AuthorizationService,
        userMapper: UserMapper,
        userCarMapper: UserCarMapper,
    ): UserRepository = UserRepositoryImpl(
        database,
        backendApi,
        authStateManager,
        authorizationService,
        userMapper,
        userCarMapper
    )


    /**
     * Its only input is the SharedPreferences bound in provideSharedPrefs, so error-scan state is
     * stored in that shared misc file together with whatever else injects SharedPreferences.
     */
    @Singleton
    @Provides
    fun provideErrorScanStateRepository(
        sharedPreferences: SharedPreferences
    ): ErrorScanStateRepository = ErrorScanStateRepositoryImpl(
        sharedPreferences
    )

    /**
     * Built from the shared Database, the API and its own mapper; it takes no auth objects.
     */
    @Singleton
    @Provides
    fun provideIndicatorsRepository(
        database: Database,
        backendApi: BackendApi,
        indicatorsMapper: IndicatorsMapper,
    ): IndicatorsRepository = IndicatorsRepositoryImpl(
        database,
        backendApi,
        indicatorsMapper
    )

    /**
     * Note that the mapper comes before the two auth objects in this positional call, unlike in
     * provideUserRepository, because the order must match VerificationRepositoryImpl's
     * constructor.
     */
    @Singleton
    @Provides
    fun provideVerificationRepository(
        database: Database,
        backendApi: BackendApi,
        verificationMapper: VerificationMapper,
        authStateManager: AuthStateManager,
        authorizationService: AuthorizationService,
    ): VerificationRepository = VerificationRepositoryImpl(
        database,
        backendApi,
        verificationMapper,
        authStateManager,
        authorizationService
    )

    /**
     * Every constructor argument is passed by name, so the order of parameters here does not need
     * to match the constructor.
     */
    @Singleton
    @Provides
    fun provideChatRepository(
        database: Database,
        backendApi: BackendApi,
        authStateManager: AuthStateManager,
        authorizationService: AuthorizationService,
        chatMapper: ChatMapper,
    ): ChatRepository = ChatRepositoryImpl(
        database = database,
        backendApi = backendApi,
        authStateManager = authStateManager,
        authorizationService = authorizationService,
        chatMapper = chatMapper,
    )

    /**
     * Takes no auth objects, only storage, the API and the feedback mapper, all passed by name.
     */
    @Singleton
    @Provides
    fun provideFeedBackRepository(
        database: Database,
        backendApi: BackendApi,
        feedBackMapper: FeedBackMapper,
    ): FeedBackRepository = FeedBackRepositoryImpl(
        database = database,
        backendApi = backendApi,
        feedBackMapper = feedBackMapper,
    )

    /**
     * Gets the ChatMapper as well as OrdersMapper, so the orders repository also depends on the
     * chat mapping type.
     */
    @Singleton
    @Provides
    fun provideOrderRepository(
        database: Database,
        backendApi: BackendApi,
        authStateManager: AuthStateManager,
        authorizationService: AuthorizationService,
        ordersMapper: OrdersMapper,
        chatMapper: ChatMapper
    ): OrdersRepository = OrdersRepositoryImpl(
        database,
        backendApi,
        authStateManager,
        authorizationService,
        ordersMapper,
        chatMapper
    )

    /**
     * Positional call: the mapper comes third and the two auth objects follow it.
     */
    @Singleton
    @Provides
    fun provideSuggestionRepository(
        database: Database,
        backendApi: BackendApi,
        suggestionsMapper: SuggestionsMapper,
        authStateManager: AuthStateManager,
        authorizationService: AuthorizationService,
    ): SuggestionRepository = SuggestionRepositoryImpl(
        database,
        backendApi,
        suggestionsMapper,
        authStateManager,
        authorizationService
    )

    /**
     * The mapper is the last positional argument, after both auth objects.
     */
    @Singleton
    @Provides
    fun provideRepairHistoryRepository(
        database: Database,
        backendApi: BackendApi,
        authStateManager: AuthStateManager,
        authorizationService: AuthorizationService,
        mapper: RepairHistoryMapper,
    ): RepairHistoryRepository = RepairHistoryRepositoryImpl(
        database,
        backendApi,
        authStateManager,
        authorizationService,
        mapper
    )

    /**
     * Takes only the API and a mapper, with no Database, so nothing here gives it local storage.
     */
    @Singleton
    @Provides
    fun provideNewsRepository(
        backendApi: BackendApi,
        newsMapper: NewsMapper
    ): NewsRepository = NewsRepositoryImpl(
        backendApi,
        newsMapper
    )

    /**
     * Has no Database parameter; the API, the auth pair and the request mapper are passed
     * positionally.
     */
    @Singleton
    @Provides
    fun provideServiceEntryRepository(
        backendApi: BackendApi,
        authStateManager: AuthStateManager,
        authorizationService: AuthorizationService,
        mapper: ServiceRequestMapper
    ): ServiceEntryRequestRepository = ServiceEntryRequestRepositoryImpl(
        backendApi,
        authStateManager,
        authorizationService,
        mapper,
    )

    /**
     * The whole positional call is on one line: API, mapper, then the two auth objects, in the
     * order of the parameter list.
     */
    @Singleton
    @Provides
    fun provideServiceCalculationRepository(
        backendApi: BackendApi,
        mapper: ServiceCalculationMapper,
        authStateManager: AuthStateManager,
        authorizationService: AuthorizationService,
    ): ServiceCalculationRepository = ServiceCalculationRepositoryImpl(backendApi, mapper, authStateManager, authorizationService)

    /**
     * Receives no BackendApi, only the Database and a mapper, so the API is not wired into this
     * repository here.
     */
    @Singleton
    @Provides
    fun provideRatingRepository(
        database: Database,
        mapper: RatingMapper
    ): RatingRepository = RatingRepositoryImpl(
        database,
        mapper
    )

    /**
     * Here BackendApi comes before Database, the reverse of most providers, and two mappers are
     * passed: one for dealers and one for favourite dealers.
     */
    @Singleton
    @Provides
    fun provideServiceDealersRepository(
        backendApi: BackendApi,
        database: Database,
        mapper: ServiceDealerMapper,
        mapperFavorite: ServiceFavoriteDealerMapper,
        authStateManager: AuthStateManager,
        authorizationService: AuthorizationService,
    ): ServiceDealersRepository = ServiceDealersRepositoryImpl(
        backendApi,
        database,
        mapper,
        mapperFavorite,
        authStateManager,
        authorizationService,
    )

    @Singleton
    @Provides
    fun provideFileManagerUtils(
        context: Context
    ): FileManagerUtils = FileManagerUtils(
        context
    )

    /**
     * The road-help repository is built from the API alone.
     */
    @Singleton
    @Provides
    fun provideRoadHelpRepository(
        backendApi: BackendApi
    ): RoadHelpRepository = RoadHelpRepositoryImpl(
        backendApi
    )

    /**
     * MODE_PRIVATE limits the file to this app. Being the only SharedPreferences binding in this
     * module, this file is what ErrorScanStateRepository and any other unqualified
     * SharedPreferences injection receive.
     */
    @Singleton
    @Provides
    fun provideSharedPrefs(
        context: Context
    ): SharedPreferences = context.getSharedPreferences(
        MISC_PREFERENCES_KEY,
        Context.MODE_PRIVATE
    )

    /**
     * Two DtoToEntityFiltersMapper objects are built inline, one for PERSONAL with the personal
     * checker and one for COMMERCIAL with the commercial checker, so they are not shared through
     * the graph and are created once with the singleton repository. Both checkers are also passed
     * again on their own near the end. The positional order differs from the parameter list
     * (backendApi goes fourth, after the auth pair), and swapping the two inline mappers or the
     * two checkers would compile silently, because each pair has the same type.
     */
    @Singleton
    @Provides
    fun provideCatalogRepository(
        database: Database,
        backendApi: BackendApi,
        authStateManager: AuthStateManager,
        authorizationService: AuthorizationService,
        catalogMapper: CatalogMapper,
        personalFilterEnabledChecker: PersonalFilterEnabledChecker,
        commercialFilterEnabledChecker: CommercialFilterEnabledChecker,
        entityToModelFiltersMapper: EntityToModelFiltersMapper,
        activeFiltersToRequestMapper: ActiveFiltersToRequestMapper,
        locationPermissionSharedPrefs: LocationPermissionSharedPrefs,
        sortButtonsStateSharedPrefs: SortButtonsStateSharedPrefs,
        catalogCitiesWithDealersMapper: CatalogCitiesWithDealersMapper
    ): CatalogRepository = CatalogRepositoryImpl(
        database,
        authStateManager,
        authorizationService,
        backendApi,
        catalogMapper,
        locationPermissionSharedPrefs,
        sortButtonsStateSharedPrefs,
        DtoToEntityFiltersMapper(DealerCategory.PERSONAL, personalFilterEnabledChecker),
        DtoToEntityFiltersMapper(DealerCategory.COMMERCIAL, commercialFilterEnabledChecker),
        entityToModelFiltersMapper,
        activeFiltersToRequestMapper,
        catalogCitiesWithDealersMapper,
        personalFilterEnabledChecker,
        commercialFilterEnabledChecker,
    )

    /**
     * Onboarding state goes through the SettingsSharedPrefs type, not the misc SharedPreferences
     * file bound above.
     */
    @Singleton
    @Provides
    fun provideOnBoardingRepository(
        sharedPrefs: SettingsSharedPrefs
    ): OnBoardingRepository = OnBoardingRepositoryImpl(
        sharedPrefs
    )

    /**
     * Positional order is database, API, the auth pair, then the stats mapper.
     */
    @Singleton
    @Provides
    fun provideStatsRepository(
        database: Database,
        backendApi: BackendApi,
        authStateManager: AuthStateManager,
        authorizationService: AuthorizationService,
        statsMapper: StatsMapper
    ): StatsRepository = StatsRepositoryImpl(
        database,
        backendApi,
        authStateManager,
        authorizationService,
        statsMapper
    )

    /**
     * Dagger does not care that this method name has no provide prefix. It binds
     * FileManagerInterface to an implementation built from Context, separate from the
     * FileManagerUtils object above.
     */
    @Singleton
    @Provides
    fun fileManagerInterface(
        context: Context
    ): FileManagerInterface = FileManagerInterfaceImpl(
        context
    )
}
