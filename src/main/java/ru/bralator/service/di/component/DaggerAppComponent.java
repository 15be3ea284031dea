/*
 * Builds the app's object graph by linking javax.inject Providers to one another. The Builder
 * collects four modules and the private constructor runs initialize once, which assigns every
 * app-level provider in dependency order so each factory receives providers that are already set.
 * Providers wrapped in DoubleCheck create their object lazily on the first get and return that
 * same object afterwards; bare factories build a new object on every get. A DelegateFactory closes
 * the loop between the user repository and the auth state manager. Each plus method returns a
 * fresh inner screen component that builds its presenter from the shared app-level providers.
 */
package ru.bralator.service.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.bralator.service.data.api.BackendApi;
import ru.bralator.service.data.mappers.CarModelMapper_Factory;
import ru.bralator.service.data.mappers.ChatMapper_Factory;
import ru.bralator.service.data.mappers.CityMapper_Factory;
import ru.bralator.service.data.mappers.DealerMapper_Factory;
import ru.bralator.service.data.mappers.IndicatorsMapper_Factory;
import ru.bralator.service.data.mappers.NewsMapper_Factory;
import ru.bralator.service.data.mappers.OrdersMapper_Factory;
import ru.bralator.service.data.mappers.RatingMapper_Factory;
import ru.bralator.service.data.mappers.StatsMapper_Factory;
import ru.bralator.service.data.mappers.SuggestionsMapper_Factory;
import ru.bralator.service.data.mappers.UserCarMapper;
import ru.bralator.service.data.mappers.UserCarMapper_Factory;
import ru.bralator.service.data.mappers.UserMapper_Factory;
import ru.bralator.service.data.mappers.VerificationMapper_Factory;
import ru.bralator.service.data.mappers.catalog.CatalogCarOptionsMapper;
import ru.bralator.service.data.mappers.catalog.CatalogCarOptionsMapper_Factory;
import ru.bralator.service.data.mappers.catalog.CatalogCitiesWithDealersMapper;
import ru.bralator.service.data.mappers.catalog.CatalogCitiesWithDealersMapper_Factory;
import ru.bralator.service.data.mappers.catalog.CatalogMapper;
import ru.bralator.service.data.mappers.catalog.CatalogMapper_Factory;
import ru.bralator.service.data.mappers.catalog.SpecificationMapper;
import ru.bralator.service.data.mappers.catalog.SpecificationMapper_Factory;
import ru.bralator.service.data.mappers.catalog.filters.ActiveFiltersToRequestMapper_Factory;
import ru.bralator.service.data.mappers.catalog.filters.CatalogCarToCompareMapper;
import ru.bralator.service.data.mappers.catalog.filters.CatalogCarToCompareMapper_Factory;
import ru.bralator.service.data.mappers.catalog.filters.EntityToModelFiltersMapper;
import ru.bralator.service.data.mappers.catalog.filters.EntityToModelFiltersMapper_Factory;
import ru.bralator.service.data.mappers.catalog.filters.checkers.CommercialFilterEnabledChecker_Factory;
import ru.bralator.service.data.mappers.catalog.filters.checkers.PersonalFilterEnabledChecker_Factory;
import ru.bralator.service.data.mappers.information.FeedBackMapper_Factory;
import ru.bralator.service.data.mappers.repair_history.RepairHistoryMapper_Factory;
import ru.bralator.service.data.mappers.service.ServiceCalculationMapper_Factory;
import ru.bralator.service.data.mappers.service.ServiceDealerMapper_Factory;
import ru.bralator.service.data.mappers.service.ServiceFavoriteDealerMapper_Factory;
import ru.bralator.service.data.mappers.service.ServiceRequestMapper_Factory;
import ru.bralator.service.data.room.Database;
import ru.bralator.service.data.shared_prefs.LocationPermissionSharedPrefs;
import ru.bralator.service.data.shared_prefs.LocationPermissionSharedPrefs_Factory;
import ru.bralator.service.data.shared_prefs.SettingsSharedPrefs;
import ru.bralator.service.data.shared_prefs.SettingsSharedPrefs_Factory;
import ru.bralator.service.data.shared_prefs.SortButtonsStateSharedPrefs;
import ru.bralator.service.data.shared_prefs.SortButtonsStateSharedPrefs_Factory;
import ru.bralator.service.di.module.AppModule;
import ru.bralator.service.di.module.AppModule_ProvideContextFactory;
import ru.bralator.service.di.module.AuthorizationModule;
import ru.bralator.service.di.module.AuthorizationModule_ProvideAuthServiceFactory;
import ru.bralator.service.di.module.AuthorizationModule_ProvideAuthorizationManagerFactory;
import ru.bralator.service.di.module.ChatModule;
import ru.bralator.service.di.module.ChatModule_ChatWebSocketFactory;
import ru.bralator.service.di.module.DataModule;
import ru.bralator.service.di.module.DataModule_FileManagerInterfaceFactory;
import ru.bralator.service.di.module.DataModule_ProvideCarModelsRepositoryFactory;
import ru.bralator.service.di.module.DataModule_ProvideCatalogRepositoryFactory;
import ru.bralator.service.di.module.DataModule_ProvideChatRepositoryFactory;
import ru.bralator.service.di.module.DataModule_ProvideDatabaseFactory;
import ru.bralator.service.di.module.DataModule_ProvideDealerRepositoryFactory;
import ru.bralator.service.di.module.DataModule_ProvideErrorScanStateRepositoryFactory;
import ru.bralator.service.di.module.DataModule_ProvideFeedBackRepositoryFactory;
import ru.bralator.service.di.module.DataModule_ProvideFileManagerUtilsFactory;
import ru.bralator.service.di.module.DataModule_ProvideIndicatorsRepositoryFactory;
import ru.bralator.service.di.module.DataModule_ProvideNewsRepositoryFactory;
import ru.bralator.service.di.module.DataModule_ProvideOnBoardingRepositoryFactory;
import ru.bralator.service.di.module.DataModule_ProvideOrderRepositoryFactory;
import ru.bralator.service.di.module.DataModule_ProvideRatingRepositoryFactory;
import ru.bralator.service.di.module.DataModule_ProvideRemoteConfigInteractorFactory;
import ru.bralator.service.di.module.DataModule_ProvideRepairHistoryRepositoryFactory;
import ru.bralator.service.di.module.DataModule_ProvideRoadHelpRepositoryFactory;
import ru.bralator.service.di.module.DataModule_ProvideServiceCalculationRepositoryFactory;
import ru.bralator.service.di.module.DataModule_ProvideServiceDealersRepositoryFactory;
import ru.bralator.service.di.module.DataModule_ProvideServiceEntryRepositoryFactory;
import ru.bralator.service.di.module.DataModule_ProvideSharedPrefsFactory;
import ru.bralator.service.di.module.DataModule_ProvideStatsRepositoryFactory;
import ru.bralator.service.di.module.DataModule_ProvideSuggestionRepositoryFactory;
import ru.bralator.service.di.module.DataModule_ProvideUserRepositoryFactory;
import ru.bralator.service.di.module.DataModule_ProvideVerificationRepositoryFactory;
import ru.bralator.service.di.module.NetworkModule;
import ru.bralator.service.di.module.NetworkModule_ProvideBackendApiFactory;
import ru.bralator.service.di.module.NetworkModule_ProvideCallAdapterFactoryFactory;
import ru.bralator.service.di.module.NetworkModule_ProvideGsonConverterFactoryFactory;
import ru.bralator.service.di.module.NetworkModule_ProvideGsonFactory;
import ru.bralator.service.di.module.NetworkModule_ProvideLoggingInterceptorFactory;
import ru.bralator.service.di.module.NetworkModule_ProvideOkHttpClientFactory;
import ru.bralator.service.di.module.NetworkModule_ProvideRetrofitFactory;
import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.AuthStateManager_Factory;
import ru.bralator.service.domain.CurrentLocationManager;
import ru.bralator.service.domain.CurrentLocationManager_Factory;
import ru.bralator.service.domain.authorization.AuthorizationManager;
import ru.bralator.service.domain.catalog.filters.CommercialActiveFiltersManager;
import ru.bralator.service.domain.catalog.filters.CommercialActiveFiltersManager_Factory;
import ru.bralator.service.domain.catalog.filters.PersonalActiveFiltersManager;
import ru.bralator.service.domain.catalog.filters.PersonalActiveFiltersManager_Factory;
import ru.bralator.service.domain.chat.ChatSocket;
import ru.bralator.service.domain.interactors.GetFileFromCameraInteractor;
import ru.bralator.service.domain.interactors.GetFileFromCameraInteractor_Factory;
import ru.bralator.service.domain.interactors.location.GetLocationAddressInteractor;
import ru.bralator.service.domain.interactors.location.GetLocationAddressInteractor_Factory;
import ru.bralator.service.domain.interactors.location.ListenLocationInteractor;
import ru.bralator.service.domain.interactors.location.ListenLocationInteractor_Factory;
import ru.bralator.service.domain.interactors.location.ListenLoggingLocationInteractor;
import ru.bralator.service.domain.interactors.location.ListenLoggingLocationInteractor_Factory;
import ru.bralator.service.domain.interactors.location.ListenRoadHelpLocationInteractor;
import ru.bralator.service.domain.interactors.location.ListenRoadHelpLocationInteractor_Factory;
import ru.bralator.service.domain.interactors.profile.DeletePushNotificationTokenInteractor;
import ru.bralator.service.domain.interactors.profile.DeletePushNotificationTokenInteractor_Factory;
import ru.bralator.service.domain.interactors.profile.GetAuthorizationIntentInteractor;
import ru.bralator.service.domain.interactors.profile.GetAuthorizationIntentInteractor_Factory;
import ru.bralator.service.domain.interactors.profile.GetEditProfileIntentInteractor;
import ru.bralator.service.domain.interactors.profile.GetEditProfileIntentInteractor_Factory;
import ru.bralator.service.domain.interactors.profile.GetIdpLogoutIntentInteractor;
import ru.bralator.service.domain.interactors.profile.GetIdpLogoutIntentInteractor_Factory;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor;
import ru.bralator.service.domain.interactors.profile.LogoutInteractor_Factory;
import ru.bralator.service.domain.interactors.profile.PostAccessTokenInteractor;
import ru.bralator.service.domain.interactors.profile.PostAccessTokenInteractor_Factory;
import ru.bralator.service.domain.interactors.profile.PostPushNotificationTokenInteractor;
import ru.bralator.service.domain.interactors.profile.PostPushNotificationTokenInteractor_Factory;
import ru.bralator.service.domain.interactors.profile.ReceiveTokensInteractor;
import ru.bralator.service.domain.interactors.profile.ReceiveTokensInteractor_Factory;
import ru.bralator.service.domain.interactors.remote_config.RemoteConfigInteractor;
import ru.bralator.service.domain.models.OnBoardingRepository;
import ru.bralator.service.domain.repositories.CarModelsRepository;
import ru.bralator.service.domain.repositories.CatalogRepository;
import ru.bralator.service.domain.repositories.ChatRepository;
import ru.bralator.service.domain.repositories.DealersRepository;
import ru.bralator.service.domain.repositories.ErrorScanStateRepository;
import ru.bralator.service.domain.repositories.FeedBackRepository;
import ru.bralator.service.domain.repositories.IndicatorsRepository;
import ru.bralator.service.domain.repositories.NewsRepository;
import ru.bralator.service.domain.repositories.OrdersRepository;
import ru.bralator.service.domain.repositories.RatingRepository;
import ru.bralator.service.domain.repositories.RepairHistoryRepository;
import ru.bralator.service.domain.repositories.RoadHelpRepository;
import ru.bralator.service.domain.repositories.ServiceCalculationRepository;
import ru.bralator.service.domain.repositories.ServiceDealersRepository;
import ru.bralator.service.domain.repositories.ServiceEntryRequestRepository;
import ru.bralator.service.domain.repositories.StatsRepository;
import ru.bralator.service.domain.repositories.SuggestionRepository;
import ru.bralator.service.domain.repositories.UserRepository;
import ru.bralator.service.domain.repositories.VerificationRepository;
import ru.bralator.service.presentation.presenters.catalog.CatalogPresenter;
import ru.bralator.service.presentation.presenters.catalog.CatalogPresenter_Factory;
import ru.bralator.service.presentation.presenters.catalog.car.CatalogCarInfoPresenter;
import ru.bralator.service.presentation.presenters.catalog.car.CatalogCarInfoPresenter_Factory;
import ru.bralator.service.presentation.presenters.catalog.car.CatalogCompareCarsPresenter;
import ru.bralator.service.presentation.presenters.catalog.car.CatalogCompareCarsPresenter_Factory;
import ru.bralator.service.presentation.presenters.catalog.car.order.CatalogCarOrderNoPayPresenter;
import ru.bralator.service.presentation.presenters.catalog.car.order.CatalogCarOrderNoPayPresenter_Factory;
import ru.bralator.service.presentation.presenters.catalog.favourites.FavouritesCatalogCarPresenter;
import ru.bralator.service.presentation.presenters.catalog.favourites.FavouritesCatalogCarPresenter_Factory;
import ru.bralator.service.presentation.presenters.catalog.filter.CatalogCitiesFilterPresenter;
import ru.bralator.service.presentation.presenters.catalog.filter.CatalogCitiesFilterPresenter_Factory;
import ru.bralator.service.presentation.presenters.catalog.filter.CatalogDealersFilterPresenter;
import ru.bralator.service.presentation.presenters.catalog.filter.CatalogDealersFilterPresenter_Factory;
import ru.bralator.service.presentation.presenters.catalog.filter.CatalogFilterPresenter;
import ru.bralator.service.presentation.presenters.chat.ChatPresenter;
import ru.bralator.service.presentation.presenters.chat.ChatPresenter_Factory;
import ru.bralator.service.presentation.presenters.dealers.DealersMapPresenter;
import ru.bralator.service.presentation.presenters.dealers.DealersMapPresenter_Factory;
import ru.bralator.service.presentation.presenters.dealers.DealersPresenter;
import ru.bralator.service.presentation.presenters.dealers.DealersPresenter_Factory;
import ru.bralator.service.presentation.presenters.home.HomePresenter;
import ru.bralator.service.presentation.presenters.home.HomePresenter_Factory;
import ru.bralator.service.presentation.presenters.indicators.ContentIndicatorsPresenter;
import ru.bralator.service.presentation.presenters.indicators.ContentIndicatorsPresenter_Factory;
import ru.bralator.service.presentation.presenters.indicators.IndicatorsPresenter;
import ru.bralator.service.presentation.presenters.indicators.IndicatorsPresenter_Factory;
import ru.bralator.service.presentation.presenters.information.FeedBackPresenter;
import ru.bralator.service.presentation.presenters.information.FeedBackPresenter_Factory;
import ru.bralator.service.presentation.presenters.main.MainActivityPresenter;
import ru.bralator.service.presentation.presenters.main.MainActivityPresenter_Factory;
import ru.bralator.service.presentation.presenters.news.NewsPresenter;
import ru.bralator.service.presentation.presenters.news.NewsPresenter_Factory;
import ru.bralator.service.presentation.presenters.orders.OrdersCardPresenter;
import ru.bralator.service.presentation.presenters.orders.OrdersCardPresenter_Factory;
import ru.bralator.service.presentation.presenters.orders.OrdersPresenter;
import ru.bralator.service.presentation.presenters.orders.OrdersPresenter_Factory;
import ru.bralator.service.presentation.presenters.profile.CarLocationMapPresenter;
import ru.bralator.service.presentation.presenters.profile.CarLocationMapPresenter_Factory;
import ru.bralator.service.presentation.presenters.profile.CarPresenter;
import ru.bralator.service.presentation.presenters.profile.CarPresenter_Factory;
import ru.bralator.service.presentation.presenters.profile.ProfileCardPresenter;
import ru.bralator.service.presentation.presenters.profile.ProfileCardPresenter_Factory;
import ru.bralator.service.presentation.presenters.profile.ProfilePresenter;
import ru.bralator.service.presentation.presenters.profile.ProfilePresenter_Factory;
import ru.bralator.service.presentation.presenters.profile.QrCodePresenter;
import ru.bralator.service.presentation.presenters.profile.QrCodePresenter_Factory;
import ru.bralator.service.presentation.presenters.profile.YandexWebViewPresenter;
import ru.bralator.service.presentation.presenters.profile.YandexWebViewPresenter_Factory;
import ru.bralator.service.presentation.presenters.repair_history.RepairHistoryClosedOrdersPresenter;
import ru.bralator.service.presentation.presenters.repair_history.RepairHistoryClosedOrdersPresenter_Factory;
import ru.bralator.service.presentation.presenters.roadhelp.RoadHelpPresenter;
import ru.bralator.service.presentation.presenters.roadhelp.RoadHelpPresenter_Factory;
import ru.bralator.service.presentation.presenters.service.ServiceDateAndTimePresenter;
import ru.bralator.service.presentation.presenters.service.ServiceDateAndTimePresenter_Factory;
import ru.bralator.service.presentation.presenters.service.ServiceEntryCompletePresenter;
import ru.bralator.service.presentation.presenters.service.ServiceEntryCompletePresenter_Factory;
import ru.bralator.service.presentation.presenters.service.ServiceEntryDealerPresenter;
import ru.bralator.service.presentation.presenters.service.ServiceEntryDealerPresenter_Factory;
import ru.bralator.service.presentation.presenters.service.ServiceEntryMileagePresenter;
import ru.bralator.service.presentation.presenters.service.ServiceEntryMileagePresenter_Factory;
import ru.bralator.service.presentation.presenters.service.ServiceEntrySubmitDataPresenter;
import ru.bralator.service.presentation.presenters.service.ServiceEntrySubmitDataPresenter_Factory;
import ru.bralator.service.presentation.presenters.service.ServiceEntryWorkCostPresenter;
import ru.bralator.service.presentation.presenters.service.ServiceEntryWorkCostPresenter_Factory;
import ru.bralator.service.presentation.presenters.service.ServiceSelectTypePresenter;
import ru.bralator.service.presentation.presenters.service.ServiceSelectTypePresenter_Factory;
import ru.bralator.service.presentation.presenters.suggestions.SuggestionCardPresenter;
import ru.bralator.service.presentation.presenters.suggestions.SuggestionCardPresenter_Factory;
import ru.bralator.service.presentation.presenters.suggestions.SuggestionsPresenter;
import ru.bralator.service.presentation.presenters.suggestions.SuggestionsPresenter_Factory;
import ru.bralator.service.presentation.presenters.verification.VerificationFakeReportPresenter;
import ru.bralator.service.presentation.presenters.verification.VerificationFakeReportPresenter_Factory;
import ru.bralator.service.presentation.presenters.verification.VerificationManualInputPresenter;
import ru.bralator.service.presentation.presenters.verification.VerificationManualInputPresenter_Factory;
import ru.bralator.service.presentation.presenters.verification.VerificationPresenter;
import ru.bralator.service.presentation.presenters.verification.VerificationPresenter_Factory;
import ru.bralator.service.services.PushMessagingService;
import ru.bralator.service.services.PushMessagingService_MembersInjector;
import ru.bralator.service.ui.activities.MainActivity;
import ru.bralator.service.ui.activities.chat.ChatActivity;
import ru.bralator.service.ui.fragments.catalog.CatalogFragment;
import ru.bralator.service.ui.fragments.catalog.car.CatalogCarInfoFragment;
import ru.bralator.service.ui.fragments.catalog.filter.CatalogFilterFragment;
import ru.bralator.service.ui.fragments.dealers.map.DealersMapFragment;
import ru.bralator.service.ui.fragments.home.HomeFragment;
import ru.bralator.service.ui.fragments.indicators.IndicatorsFragment;
import ru.bralator.service.ui.fragments.indicators.ViewPagerContentIndicatorsFragment;
import ru.bralator.service.ui.fragments.information.FeedBackFragment;
import ru.bralator.service.ui.fragments.orders.OrderCardFragment;
import ru.bralator.service.ui.fragments.orders.OrdersFragment;
import ru.bralator.service.ui.fragments.profile.CarFragment;
import ru.bralator.service.ui.fragments.profile.CarLocationMapFragment;
import ru.bralator.service.ui.fragments.profile.DealerListFragment;
import ru.bralator.service.ui.fragments.profile.ProfileCardFragment;
import ru.bralator.service.ui.fragments.profile.ProfileFragment;
import ru.bralator.service.ui.fragments.profile.QrCodeFragment;
import ru.bralator.service.ui.fragments.profile.YandexWebViewFragment;
import ru.bralator.service.ui.fragments.repair_history.RepairHistoryClosedOrdersFragment;
import ru.bralator.service.ui.fragments.service.ServiceDateAndTimeFragment;
import ru.bralator.service.ui.fragments.service.ServiceEntryCompleteFragment;
import ru.bralator.service.ui.fragments.service.ServiceEntryDealersFragment;
import ru.bralator.service.ui.fragments.service.ServiceEntryMileageFragment;
import ru.bralator.service.ui.fragments.service.ServiceEntrySubmitDataFragment;
import ru.bralator.service.ui.fragments.service.ServiceEntryWorkCostFragment;
import ru.bralator.service.ui.fragments.service.ServiceSelectTypeFragment;
import ru.bralator.service.ui.fragments.suggestions.SuggestionCardFragment;
import ru.bralator.service.ui.fragments.suggestions.SuggestionsFragment;
import ru.bralator.service.ui.fragments.verification.VerificationFakeReportFragment;
import ru.bralator.service.ui.fragments.verification.VerificationFragment;
import ru.bralator.service.ui.fragments.verification.VerificationManualInputFragment;
import ru.bralator.service.utils.BoxStatusResolver_Factory;
import ru.bralator.service.utils.FileManagerInterface;
import ru.bralator.service.utils.FileManagerUtils;

/**
 * Implements AppComponent by holding one provider per app-level binding. Every provider field is
 * written only by initialize, which runs inside the constructor. The inner screen component
 * classes are non-static and read these fields when they are created, so they always see a fully
 * initialized graph. Two components built from two Builder calls share nothing, because each one
 * wraps its own DoubleCheck holders.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Root of most bindings: the database, shared preferences, auth service, location manager and
   * almost every presenter take it. It is assigned first because later factories capture it.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Single database instance for the component; the repositories that persist data locally all
   * receive this same provider.
   */
  private Provider<Database> provideDatabaseProvider;

  /**
   * Used only to build the OkHttp client below, so it must be assigned before the client provider.
   */
  private Provider<HttpLoggingInterceptor> provideLoggingInterceptorProvider;

  /**
   * One client for the component; Retrofit, and through it every BackendApi call, goes through
   * this instance.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * The single Gson instance reaches the converter factory and both active-filter managers, so
   * JSON handled by any of them uses one configuration.
   */
  private Provider<Gson> provideGsonProvider;

  private Provider<GsonConverterFactory> provideGsonConverterFactoryProvider;

  /**
   * Call adapter factory given to Retrofit; it comes from the network module and needs no other
   * binding.
   */
  private Provider<CallAdapter.Factory> provideCallAdapterFactoryProvider;

  /**
   * Combines the client, converter factory and call adapter factory; all three fields must be set
   * before this one.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Single API object created from the one Retrofit; every remote repository below takes this
   * provider.
   */
  private Provider<BackendApi> provideBackendApiProvider;

  /**
   * Auth service shared by the user repository, most remote repositories, the chat socket and
   * several profile interactors.
   */
  private Provider<AuthorizationService> provideAuthServiceProvider;

  /**
   * Not wrapped in DoubleCheck, so every get builds a new interactor, each backed by the one user
   * repository reached through the delegate.
   */
  private Provider<PostAccessTokenInteractor> postAccessTokenInteractorProvider;

  /**
   * Single auth state manager for the component. Repositories, logout interactors and nearly every
   * presenter receive this same provider, so they all observe one auth state.
   */
  private Provider<AuthStateManager> authStateManagerProvider;

  /**
   * One SharedPreferences instance; the settings, location-permission and sort-button wrappers and
   * the error-scan repository all read through it.
   */
  private Provider<SharedPreferences> provideSharedPrefsProvider;

  /**
   * Single location manager; every per-screen location interactor is created on top of this same
   * instance.
   */
  private Provider<CurrentLocationManager> currentLocationManagerProvider;

  /**
   * Holds the DelegateFactory itself rather than a DoubleCheck, because other providers must
   * capture it before the real provider exists. The DoubleCheck sits inside the delegate, so there
   * is still one repository per component.
   */
  private Provider<UserRepository> provideUserRepositoryProvider;

  /**
   * Unscoped, so each get yields a new mapper with a new box status resolver. Only the user
   * repository consumes it, and that repository is built once.
   */
  private Provider<UserCarMapper> userCarMapperProvider;

  private Provider<DealersRepository> provideDealerRepositoryProvider;

  /**
   * Backed by shared preferences rather than the database or network; used by the profile and car
   * presenters.
   */
  private Provider<ErrorScanStateRepository> provideErrorScanStateRepositoryProvider;

  private Provider<IndicatorsRepository> provideIndicatorsRepositoryProvider;

  private Provider<VerificationRepository> provideVerificationRepositoryProvider;

  /**
   * Distinct from the FileManagerInterface binding below; only the fake-report verification
   * presenter consumes it.
   */
  private Provider<FileManagerUtils> provideFileManagerUtilsProvider;

  private Provider<RatingRepository> provideRatingRepositoryProvider;

  private Provider<ChatRepository> provideChatRepositoryProvider;

  /**
   * One orders repository shared by the orders, order card, chat, home and service type
   * presenters.
   */
  private Provider<OrdersRepository> provideOrderRepositoryProvider;

  /**
   * Consumed only by the IdP logout interactor in the profile card component.
   */
  private Provider<AuthorizationManager> provideAuthorizationManagerProvider;

  /**
   * Unscoped wrapper over the shared preferences; it feeds only the onboarding repository, which
   * is itself a singleton, so in practice one wrapper is built.
   */
  private Provider<SettingsSharedPrefs> settingsSharedPrefsProvider;

  private Provider<OnBoardingRepository> provideOnBoardingRepositoryProvider;

  /**
   * Built from the data module alone; both the main activity and home presenters get this one
   * instance.
   */
  private Provider<RemoteConfigInteractor> provideRemoteConfigInteractorProvider;

  private Provider<SuggestionRepository> provideSuggestionRepositoryProvider;

  private Provider<StatsRepository> provideStatsRepositoryProvider;

  /**
   * Unscoped, so the catalog options mapper and the catalog mapper each receive their own
   * specification mapper.
   */
  private Provider<SpecificationMapper> specificationMapperProvider;

  private Provider<CatalogCarOptionsMapper> catalogCarOptionsMapperProvider;

  private Provider<CatalogCarToCompareMapper> catalogCarToCompareMapperProvider;

  /**
   * Composite mapper; each of its three inputs is unscoped, so every catalog mapper gets fresh
   * sub-mappers.
   */
  private Provider<CatalogMapper> catalogMapperProvider;

  private Provider<EntityToModelFiltersMapper> entityToModelFiltersMapperProvider;

  /**
   * Unscoped preference wrappers; each one built wraps the same SharedPreferences singleton, so
   * they read and write one store.
   */
  private Provider<LocationPermissionSharedPrefs> locationPermissionSharedPrefsProvider;

  private Provider<SortButtonsStateSharedPrefs> sortButtonsStateSharedPrefsProvider;

  private Provider<CatalogCitiesWithDealersMapper> catalogCitiesWithDealersMapperProvider;

  /**
   * Catalog repository singleton. Every catalog presenter, including the filter presenters,
   * receives this one instance.
   */
  private Provider<CatalogRepository> provideCatalogRepositoryProvider;

  /**
   * Personal and commercial filter managers are app-wide singletons. The catalog, filter,
   * dealers-filter and cities-filter components all return these same objects, so what one screen
   * leaves in them the next screen sees.
   */
  private Provider<PersonalActiveFiltersManager> personalActiveFiltersManagerProvider;

  private Provider<CommercialActiveFiltersManager> commercialActiveFiltersManagerProvider;

  private Provider<NewsRepository> provideNewsRepositoryProvider;

  private Provider<CarModelsRepository> provideCarModelsRepositoryProvider;

  private Provider<RoadHelpRepository> provideRoadHelpRepositoryProvider;

  private Provider<ServiceDealersRepository> provideServiceDealersRepositoryProvider;

  private Provider<ServiceCalculationRepository> provideServiceCalculationRepositoryProvider;

  private Provider<ServiceEntryRequestRepository> provideServiceEntryRepositoryProvider;

  private Provider<FeedBackRepository> provideFeedBackRepositoryProvider;

  private Provider<FileManagerInterface> fileManagerInterfaceProvider;

  /**
   * Last app-level binding; only the repair-history closed-orders presenter uses it.
   */
  private Provider<RepairHistoryRepository> provideRepairHistoryRepositoryProvider;

  /**
   * Private: instances come only from Builder.build, which has already filled in every module, so
   * none of the four parameters is null here.
   */
  private DaggerAppComponent(
      AppModule appModuleParam,
      NetworkModule networkModuleParam,
      DataModule dataModuleParam,
      AuthorizationModule authorizationModuleParam) {
    // After this call every provider field is non-null; the inner components and
    // injectPushMessagingService depend on that.
    initialize(appModuleParam, networkModuleParam, dataModuleParam, authorizationModuleParam);

  }

  /**
   * Entry point for construction; the Builder enforces that an AppModule is supplied.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order is the contract here: each assignment may only pass providers assigned above it, because
   * a field read too early hands a null provider to the factory. Nothing is constructed during
   * this method; factories only capture providers, and objects are built on the first get. The one
   * backward reference, to the user repository, goes through the DelegateFactory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final AppModule appModuleParam,
      final NetworkModule networkModuleParam,
      final DataModule dataModuleParam,
      final AuthorizationModule authorizationModuleParam) {
    // First, because the database, preferences, auth service, location manager and many mappers
    // below capture this provider.
    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    // The database factory captures the context provider just assigned; the database is opened
    // only when a repository first asks for it.
    this.provideDatabaseProvider =
        DoubleCheck.provider(
            DataModule_ProvideDatabaseFactory.create(
                dataModuleParam, provideContextProvider));
    // Must precede the client, which takes this interceptor as its only dependency besides the
    // module.
    this.provideLoggingInterceptorProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideLoggingInterceptorFactory.create(networkModuleParam));
    // Wrapped in DoubleCheck, so one client is created for the whole component however many
    // Retrofit or API gets happen.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideOkHttpClientFactory.create(
                networkModuleParam, provideLoggingInterceptorProvider));
    // Gson is assigned before the converter factory here and is reused further down by both filter
    // managers.
    this.provideGsonProvider =
        DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(networkModuleParam));
    // Wraps the single Gson, so requests and responses are converted with the same Gson instance
    // the filter managers get.
    this.provideGsonConverterFactoryProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideGsonConverterFactoryFactory.create(
                networkModuleParam, provideGsonProvider));
    this.provideCallAdapterFactoryProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideCallAdapterFactoryFactory.create(networkModuleParam));
    // All three inputs are already set above; moving this earlier would pass null providers into
    // the Retrofit factory.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRetrofitFactory.create(
                networkModuleParam,
                provideOkHttpClientProvider,
                provideGsonConverterFactoryProvider,
                provideCallAdapterFactoryProvider));
    // API built from the one Retrofit; every remote repository below receives this provider, so
    // they share one client and converter setup.
    this.provideBackendApiProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideBackendApiFactory.create(
                networkModuleParam, provideRetrofitProvider));
    // Needs only the module and the context; assigned before the user-repository cycle because
    // that repository takes it.
    this.provideAuthServiceProvider =
        DoubleCheck.provider(
            AuthorizationModule_ProvideAuthServiceFactory.create(
                authorizationModuleParam, provideContextProvider));
    // The user repository depends on the auth state manager and vice versa, so it is bound through a delegate.
    DelegateFactory<UserRepository> provideUserRepositoryProviderDelegate =
        new DelegateFactory<>();
    // The field now points at an empty delegate. PostAccessTokenInteractor can capture it on the
    // next line even though the real repository provider does not exist yet. A get on this field
    // before the setDelegate call below would fail, because the delegate has nothing to forward
    // to.
    this.provideUserRepositoryProvider =
        provideUserRepositoryProviderDelegate;
    // Captures the delegate, not a concrete provider; this is how the interactor reaches the user
    // repository without a construction-order problem.
    this.postAccessTokenInteractorProvider =
        PostAccessTokenInteractor_Factory.create(provideUserRepositoryProvider);
    // Depends on the interactor above and therefore, indirectly, on the user repository through
    // the delegate. The repository in turn depends on this manager, which is the loop the delegate
    // closes.
    this.authStateManagerProvider =
        DoubleCheck.provider(
            AuthStateManager_Factory.create(
                provideContextProvider,
                postAccessTokenInteractorProvider));
    // A fresh BoxStatusResolver factory is passed in, and this mapper provider is given to the
    // user repository factory next.
    this.userCarMapperProvider =
        UserCarMapper_Factory.create(BoxStatusResolver_Factory.create());
    // Completes the loop: the delegate now forwards to a DoubleCheck around the real repository
    // factory, so every holder of the field gets the same repository. Trace: the repository needs
    // authStateManager, which needs postAccessTokenInteractor, which needs the user repository,
    // which reaches this DoubleCheck through the delegate. The delegate must be set exactly once,
    // here, before any get.
    DelegateFactory.setDelegate(
        provideUserRepositoryProviderDelegate,
        DoubleCheck.provider(
            DataModule_ProvideUserRepositoryFactory.create(
                dataModuleParam,
                provideDatabaseProvider,
                provideBackendApiProvider,
                authStateManagerProvider,
                provideAuthServiceProvider,
                UserMapper_Factory.create(),
                userCarMapperProvider)));
    // Shared preferences singleton; the error-scan repository and the three preference wrappers
    // below depend on it, so it must come first.
    this.provideSharedPrefsProvider =
        DoubleCheck.provider(
            DataModule_ProvideSharedPrefsFactory.create(
                dataModuleParam, provideContextProvider));
    // One location manager; the dealers-map, dealer-entry, verification, catalog and road-help
    // screens each build their own interactor over it.
    this.currentLocationManagerProvider =
        DoubleCheck.provider(
            CurrentLocationManager_Factory.create(provideContextProvider));
    // The dealer and city mappers are created through bare factories, so the repository gets new
    // mapper instances.
    this.provideDealerRepositoryProvider =
        DoubleCheck.provider(
            DataModule_ProvideDealerRepositoryFactory.create(
                dataModuleParam,
                provideDatabaseProvider,
                provideBackendApiProvider,
                DealerMapper_Factory.create(),
                CityMapper_Factory.create()));
    // Reads from the shared preferences singleton assigned just above.
    this.provideErrorScanStateRepositoryProvider =
        DoubleCheck.provider(
            DataModule_ProvideErrorScanStateRepositoryFactory.create(
                dataModuleParam, provideSharedPrefsProvider));
    this.provideIndicatorsRepositoryProvider =
        DoubleCheck.provider(
            DataModule_ProvideIndicatorsRepositoryFactory.create(
                dataModuleParam,
                provideDatabaseProvider,
                provideBackendApiProvider,
                IndicatorsMapper_Factory.create()));
    // Like the other authenticated repositories, takes both the auth state manager and the auth
    // service in addition to the database and API.
    this.provideVerificationRepositoryProvider =
        DoubleCheck.provider(
            DataModule_ProvideVerificationRepositoryFactory.create(
                dataModuleParam,
                provideDatabaseProvider,
                provideBackendApiProvider,
                VerificationMapper_Factory.create(),
                authStateManagerProvider,
                provideAuthServiceProvider));
    // Needs only the context; kept separate from the file manager interface binding near the end.
    this.provideFileManagerUtilsProvider =
        DoubleCheck.provider(
            DataModule_ProvideFileManagerUtilsFactory.create(
                dataModuleParam, provideContextProvider));
    // Local-only repository: it receives the database and a mapper, but no API provider.
    this.provideRatingRepositoryProvider =
        DoubleCheck.provider(
            DataModule_ProvideRatingRepositoryFactory.create(
                dataModuleParam,
                provideDatabaseProvider,
                RatingMapper_Factory.create()));
    // Receives its own ChatMapper factory; the orders repository and the chat socket each get
    // separate ones, so these mappers are not shared.
    this.provideChatRepositoryProvider =
        DoubleCheck.provider(
            DataModule_ProvideChatRepositoryFactory.create(
                dataModuleParam,
                provideDatabaseProvider,
                provideBackendApiProvider,
                authStateManagerProvider,
                provideAuthServiceProvider,
                ChatMapper_Factory.create()));
    // Takes two mappers, orders and chat, in that position; the argument order must match the
    // factory's create signature.
    this.provideOrderRepositoryProvider =
        DoubleCheck.provider(
            DataModule_ProvideOrderRepositoryFactory.create(
                dataModuleParam,
                provideDatabaseProvider,
                provideBackendApiProvider,
                authStateManagerProvider,
                provideAuthServiceProvider,
                OrdersMapper_Factory.create(),
                ChatMapper_Factory.create()));
    // Built from the authorization module and the context; consumed only by the profile card
    // component.
    this.provideAuthorizationManagerProvider =
        DoubleCheck.provider(
            AuthorizationModule_ProvideAuthorizationManagerFactory.create(
                authorizationModuleParam, provideContextProvider));
    // Unscoped wrapper, created again on each get, over the single SharedPreferences.
    this.settingsSharedPrefsProvider =
        SettingsSharedPrefs_Factory.create(provideSharedPrefsProvider);
    // Onboarding state lives in preferences through the settings wrapper, not in the database.
    this.provideOnBoardingRepositoryProvider =
        DoubleCheck.provider(
            DataModule_ProvideOnBoardingRepositoryFactory.create(
                dataModuleParam, settingsSharedPrefsProvider));
    // Needs nothing but the data module, so its position in this sequence is free.
    this.provideRemoteConfigInteractorProvider =
        DoubleCheck.provider(
            DataModule_ProvideRemoteConfigInteractorFactory.create(dataModuleParam));
    this.provideSuggestionRepositoryProvider =
        DoubleCheck.provider(
            DataModule_ProvideSuggestionRepositoryFactory.create(
                dataModuleParam,
                provideDatabaseProvider,
                provideBackendApiProvider,
                SuggestionsMapper_Factory.create(),
                authStateManagerProvider,
                provideAuthServiceProvider));
    // Authenticated remote repository; only the home presenter uses it.
    this.provideStatsRepositoryProvider =
        DoubleCheck.provider(
            DataModule_ProvideStatsRepositoryFactory.create(
                dataModuleParam,
                provideDatabaseProvider,
                provideBackendApiProvider,
                authStateManagerProvider,
                provideAuthServiceProvider,
                StatsMapper_Factory.create()));
    // Catalog mappers start here; specification comes first because the options mapper and the
    // catalog mapper both take it.
    this.specificationMapperProvider =
        SpecificationMapper_Factory.create(provideContextProvider);
    // Options mapper built on the context and its own specification mapper from the unscoped
    // provider above.
    this.catalogCarOptionsMapperProvider =
        CatalogCarOptionsMapper_Factory.create(
            provideContextProvider, specificationMapperProvider);
    this.catalogCarToCompareMapperProvider =
        CatalogCarToCompareMapper_Factory.create(provideContextProvider);
    // Must follow the three mapper providers it takes; each catalog mapper built gets its own
    // sub-mappers.
    this.catalogMapperProvider =
        CatalogMapper_Factory.create(
            catalogCarOptionsMapperProvider,
            catalogCarToCompareMapperProvider,
            specificationMapperProvider);
    this.entityToModelFiltersMapperProvider =
        EntityToModelFiltersMapper_Factory.create(provideContextProvider);
    // Both preference wrappers read the shared preferences singleton and are handed to the catalog
    // repository below.
    this.locationPermissionSharedPrefsProvider =
        LocationPermissionSharedPrefs_Factory.create(provideSharedPrefsProvider);
    this.sortButtonsStateSharedPrefsProvider =
        SortButtonsStateSharedPrefs_Factory.create(provideSharedPrefsProvider);
    // The checker factories passed here are separate from those passed to the catalog repository,
    // so this mapper and the repository do not share checker instances.
    this.catalogCitiesWithDealersMapperProvider =
        CatalogCitiesWithDealersMapper_Factory.create(
            PersonalFilterEnabledChecker_Factory.create(),
            CommercialFilterEnabledChecker_Factory.create());
    // The catalog repository has the largest dependency list in the component: the database, API,
    // auth, mappers, filter checkers and preference wrappers. Every provider it takes must be
    // assigned above; the order of arguments follows the factory's create signature.
    this.provideCatalogRepositoryProvider =
        DoubleCheck.provider(
            DataModule_ProvideCatalogRepositoryFactory.create(
                dataModuleParam,
                provideDatabaseProvider,
                provideBackendApiProvider,
                authStateManagerProvider,
                provideAuthServiceProvider,
                catalogMapperProvider,
                PersonalFilterEnabledChecker_Factory.create(),
                CommercialFilterEnabledChecker_Factory.create(),
                entityToModelFiltersMapperProvider,
                ActiveFiltersToRequestMapper_Factory.create(),
                locationPermissionSharedPrefsProvider,
                sortButtonsStateSharedPrefsProvider,
                catalogCitiesWithDealersMapperProvider));
    // Built from the shared Gson and the context. The DoubleCheck makes it one manager across
    // every catalog screen component.
    this.personalActiveFiltersManagerProvider =
        DoubleCheck.provider(
            PersonalActiveFiltersManager_Factory.create(
                provideGsonProvider,
                provideContextProvider));
    // Same wiring as the personal manager above: a separate singleton with the same Gson and
    // context.
    this.commercialActiveFiltersManagerProvider =
        DoubleCheck.provider(
            CommercialActiveFiltersManager_Factory.create(
                provideGsonProvider,
                provideContextProvider));
    // Remote-only repository: the API and a mapper, no database and no auth.
    this.provideNewsRepositoryProvider =
        DoubleCheck.provider(
            DataModule_ProvideNewsRepositoryFactory.create(
                dataModuleParam,
                provideBackendApiProvider,
                NewsMapper_Factory.create()));
    // Car model repository shared by the road-help, service type and feedback presenters.
    this.provideCarModelsRepositoryProvider =
        DoubleCheck.provider(
            DataModule_ProvideCarModelsRepositoryFactory.create(
                dataModuleParam,
                provideDatabaseProvider,
                provideBackendApiProvider,
                CarModelMapper_Factory.create()));
    // Thinnest repository, built on the API alone.
    this.provideRoadHelpRepositoryProvider =
        DoubleCheck.provider(
            DataModule_ProvideRoadHelpRepositoryFactory.create(
                dataModuleParam, provideBackendApiProvider));
    // Note the argument order: the API comes before the database here, unlike most repositories,
    // because this factory's signature differs.
    this.provideServiceDealersRepositoryProvider =
        DoubleCheck.provider(
            DataModule_ProvideServiceDealersRepositoryFactory.create(
                dataModuleParam,
                provideBackendApiProvider,
                provideDatabaseProvider,
                ServiceDealerMapper_Factory.create(),
                ServiceFavoriteDealerMapper_Factory.create(),
                authStateManagerProvider,
                provideAuthServiceProvider));
    this.provideServiceCalculationRepositoryProvider =
        DoubleCheck.provider(
            DataModule_ProvideServiceCalculationRepositoryFactory.create(
                dataModuleParam,
                provideBackendApiProvider,
                ServiceCalculationMapper_Factory.create(),
                authStateManagerProvider,
                provideAuthServiceProvider));
    // Service entry requests go to the API with auth; no database is involved.
    this.provideServiceEntryRepositoryProvider =
        DoubleCheck.provider(
            DataModule_ProvideServiceEntryRepositoryFactory.create(
                dataModuleParam,
                provideBackendApiProvider,
                authStateManagerProvider,
                provideAuthServiceProvider,
                ServiceRequestMapper_Factory.create()));
    // Stores through the database and the API; only the feedback presenter uses it.
    this.provideFeedBackRepositoryProvider =
        DoubleCheck.provider(
            DataModule_ProvideFeedBackRepositoryFactory.create(
                dataModuleParam,
                provideDatabaseProvider,
                provideBackendApiProvider,
                FeedBackMapper_Factory.create()));
    // Separate from FileManagerUtils; it backs GetFileFromCameraInteractor in the feedback
    // component.
    this.fileManagerInterfaceProvider =
        DoubleCheck.provider(
            DataModule_FileManagerInterfaceFactory.create(
                dataModuleParam, provideContextProvider));
      // Nothing else in this method depends on it, so it can stay last; the repair-history screen
      // component reads it later.
      this.provideRepairHistoryRepositoryProvider =
              DoubleCheck.provider(
                      DataModule_ProvideRepairHistoryRepositoryFactory.create(
                              dataModuleParam,
                              provideDatabaseProvider,
                              provideBackendApiProvider,
                              authStateManagerProvider,
                              provideAuthServiceProvider,
                              RepairHistoryMapper_Factory.create()));
  }

  /**
   * Members injection for the push service; the work is done by the private helper below.
   */
  @Override
  public void inject(PushMessagingService pushMessagingService) {
    injectPushMessagingService(pushMessagingService);
  }

  /**
   * Each plus method returns a new screen component. Presenters in it are created once per
   * component instance, so a screen that calls plus again gets a new presenter while the app-level
   * singletons stay shared.
   */
  @Override
  public DealersMapScreenComponent plusDealersMapScreenComponent() {
    return new DealersMapScreenComponentImpl();
  }

  @Override
  public DealersScreenComponent plusDealersScreenComponent() {
    return new DealersScreenComponentImpl();
  }

  @Override
  public ProfileScreenComponent plusProfileScreenComponent() {
    return new ProfileScreenComponentImpl();
  }

  @Override
  public CarScreenComponent plusCarScreenComponent() {
    return new CarScreenComponentImpl();
  }

  @Override
  public IndicatorsScreenComponent plusIndicatorsScreenComponent() {
    return new IndicatorsScreenComponentImpl();
  }

  @Override
  public ContentIndicatorsScreenComponent plusContentIndicatorsScreenComponent() {
    return new ContentIndicatorsScreenComponentImpl();
  }

  @Override
  public VerificationManualInputScreenComponent plusVerificationManualInputScreenComponent() {
    return new VerificationManualInputScreenComponentImpl();
  }

  @Override
  public VerificationFakeReportScreenComponent plusVerificationFakeReportScreenComponent() {
    return new VerificationFakeReportScreenComponentImpl();
  }

  @Override
  public VerificationScreenComponent plusVerificationScreenComponent() {
    return new VerificationScreenComponentImpl();
  }

  @Override
  public ChatScreenComponent plusChatScreenComponent() {
    // Each chat component also creates its own ChatModule, so every call yields a new chat socket
    // as well as a new presenter.
    return new ChatScreenComponentImpl();
  }

  @Override
  public MainActivityScreenComponent plusMainActivityScreenComponent() {
    // A new main activity component each time; its presenter gets the app-wide onboarding
    // repository and remote config interactor.
    return new MainActivityScreenComponentImpl();
  }

  @Override
  public OrdersScreenComponent plusOrdersScreenComponent() {
    return new OrdersScreenComponentImpl();
  }

  @Override
  public OrderCardScreenComponent plusOrderCardScreenComponent() {
    return new OrderCardScreenComponentImpl();
  }

  @Override
  public SuggestionsScreenComponent plusSuggestionsScreenComponent() {
    return new SuggestionsScreenComponentImpl();
  }

  @Override
  public SuggestionCardScreenComponent plusSuggestionCardScreenComponent() {
    return new SuggestionCardScreenComponentImpl();
  }

  @Override
  public QrCodeScreenComponent plusQrCodeScreenComponent() {
    return new QrCodeScreenComponentImpl();
  }

  @Override
  public HomeScreenComponent plusHomeScreenComponent() {
    return new HomeScreenComponentImpl();
  }

  @Override
  public CatalogCarInfoScreenComponent plusCatalogCarInfoScreenComponent() {
    return new CatalogCarInfoScreenComponentImpl();
  }

  @Override
  public FavouritesCatalogCarScreenComponent plusFavouritesCatalogCarScreenComponent() {
    return new FavouritesCatalogCarScreenComponentImpl();
  }

  @Override
  public CatalogCompareCarsComponent plusCatalogCompareCarsComponent() {
    return new CatalogCompareCarsComponentImpl();
  }

  @Override
  public CatalogFilterScreenComponent plusCatalogFilterScreenComponent() {
    // Unlike the other plus methods, this component holds no provider fields; its presenter is
    // built on every getter call.
    return new CatalogFilterScreenComponentImpl();
  }

  @Override
  public CatalogDealersFilterComponent plusCatalogDealersFilterComponent() {
    return new CatalogDealersFilterComponentImpl();
  }

  @Override
  public CatalogCitiesFilterComponent plusCatalogCitiesFilterComponent() {
    return new CatalogCitiesFilterComponentImpl();
  }

  @Override
  public CatalogScreenComponent plusCatalogScreenComponent() {
    // The catalog component exposes the same app-wide filter managers as the filter components, so
    // its presenter and theirs share filter state objects.
    return new CatalogScreenComponentImpl();
  }

  @Override
  public CatalogCarOrderNoPayComponent plusCatalogCarOrderNoPayComponent() {
    return new CatalogCarOrderNoPayComponentImpl();
  }

  @Override
  public NewsScreenComponent plusNewsScreenComponent() {
    return new NewsScreenComponentImpl();
  }

  @Override
  public RoadHelpComponent plusRoadHelpComponent() {
    return new RoadHelpComponentImpl();
  }

  @Override
  public ServiceSelectTypeComponent plusServiceSelectTypeComponent() {
    return new ServiceSelectTypeComponentImpl();
  }

  @Override
  public ServiceEntryMileageComponent plusServiceEntryMileageComponent() {
    return new ServiceEntryMileageComponentImpl();
  }

  @Override
  public ServiceEntryWorkCostComponent plusServiceEntryWorkCostComponent() {
    return new ServiceEntryWorkCostComponentImpl();
  }

  @Override
  public ServiceEntryDealerComponent plusServiceEntryDealerComponent() {
    return new ServiceEntryDealerComponentImpl();
  }

  @Override
  public ServiceDateAndTimeComponent plusServiceDateAndTimeComponent() {
    return new ServiceDateAndTimeComponentImpl();
  }

  @Override
  public ServiceEntrySubmitDataComponent plusServiceEntrySubmitDataComponent() {
    return new ServiceEntrySubmitDataComponentImpl();
  }

  @Override
  public ServiceEntryCompleteComponent plusServiceEntryCompleteComponent() {
    return new ServiceEntryCompleteComponentImpl();
  }

  @Override
  public FeedBackComponent plusFeedBackComponent() {
    return new FeedBackComponentImpl();
  }

  @Override
  public RepairHistoryClosedOrdersComponent plusRepairHistoryClosedOrdersComponent() {
    return new RepairHistoryClosedOrdersComponentImpl();
  }
  @Override
  public ProfileCardComponent plusProfileCardComponent() {
    return new ProfileCardComponentImpl();
  }
  /**
   * Returns the car location map component; its presenter needs only the context and the user
   * repository.
   */
  @Override
  public CarLocationMapComponent plusCarLocationMapPresenterComponent(){
    return new CarLocationMapComponentImpl();
  }
  @Override
  public YandexWebViewComponent plusYandexWebViewComponent(){
    return new YandexWebViewComponentImpl();
  }

  /**
   * Resolves the user repository at injection time. The first call to reach the repository can
   * trigger creation of the database, the API chain and the auth state manager, since all are
   * lazy. Later injections get the same repository.
   */
  private PushMessagingService injectPushMessagingService(PushMessagingService instance) {
    PushMessagingService_MembersInjector.injectUserRepository(instance, provideUserRepositoryProvider.get());
    return instance;
  }

  /**
   * Collects modules for one component. Only the AppModule is mandatory; the other three fall back
   * to new default instances in build.
   */
  public static final class Builder {
    /**
     * Stays null until appModule is called, and build rejects a null value here.
     */
    private AppModule appModule;

    private NetworkModule networkModule;

    private DataModule dataModule;

    private AuthorizationModule authorizationModule;

    private Builder() {
    }

    /**
     * checkNotNull throws at once on null, so a missing AppModule fails here or in build, never
     * later inside a factory.
     */
    public Builder appModule(AppModule appModuleParam) {
      this.appModule = Preconditions.checkNotNull(appModuleParam);
      return this;
    }

    /**
     * Optional; a null argument still throws immediately rather than meaning "use the default".
     */
    public Builder networkModule(NetworkModule networkModuleParam) {
      this.networkModule = Preconditions.checkNotNull(networkModuleParam);
      return this;
    }

    /**
     * Optional; if never called, build supplies a new DataModule.
     */
    public Builder dataModule(DataModule dataModuleParam) {
      this.dataModule = Preconditions.checkNotNull(dataModuleParam);
      return this;
    }

    /**
     * Optional; if never called, build supplies a new AuthorizationModule.
     */
    public Builder authorizationModule(AuthorizationModule authorizationModuleParam) {
      this.authorizationModule = Preconditions.checkNotNull(authorizationModuleParam);
      return this;
    }

    /**
     * Each call builds an independent component with its own singletons. Example:
     * builder().appModule(m).build() runs with new NetworkModule, DataModule and
     * AuthorizationModule instances. Calling build twice gives two databases, two OkHttp clients
     * and two auth state managers.
     */
    public AppComponent build() {
      // Throws IllegalStateException naming AppModule when it was never set.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (authorizationModule == null) {
        this.authorizationModule = new AuthorizationModule();
      }
      // Modules are all non-null at this point, which the component constructor relies on.
      return new DaggerAppComponent(appModule, networkModule, dataModule, authorizationModule);
    }
  }

  /**
   * Dealers map screen: one location interactor and one presenter per component instance, over the
   * app-wide dealer repository.
   */
  private final class DealersMapScreenComponentImpl implements DealersMapScreenComponent {
    private Provider<ListenLocationInteractor> listenLocationInteractorProvider;

    private Provider<DealersMapPresenter> dealersMapPresenterProvider;

    private DealersMapScreenComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Scoped to this component, so repeated presenter requests reuse one location interactor,
      // while a second component gets its own interactor over the same location manager.
      this.listenLocationInteractorProvider =
          DoubleCheck.provider(
              ListenLocationInteractor_Factory.create(currentLocationManagerProvider));
      // Wrapped in DoubleCheck: the presenter is created on the first getter call and returned
      // unchanged afterwards.
      this.dealersMapPresenterProvider =
          DoubleCheck.provider(
              DealersMapPresenter_Factory.create(
                  provideContextProvider,
                  listenLocationInteractorProvider,
                  provideDealerRepositoryProvider));
    }

    @Override
    public DealersMapPresenter getDealersMapPresenter() {
      // Returns the same presenter on every call for this component instance.
      return dealersMapPresenterProvider.get();
    }

    /**
     * Performs no injection; the fragment has to obtain its presenter through the getter above.
     */
    @Override
    public void inject(DealersMapFragment dealersMapFragment) {}
  }

  /**
   * Dealer list screen: a presenter over the context and the shared dealer repository, with no
   * interactors.
   */
  private final class DealersScreenComponentImpl implements DealersScreenComponent {
    private Provider<DealersPresenter> dealersPresenterProvider;

    private DealersScreenComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.dealersPresenterProvider =
          DoubleCheck.provider(
              DealersPresenter_Factory.create(
                  provideContextProvider, provideDealerRepositoryProvider));
    }

    @Override
    public DealersPresenter getDealersPresenter() {
      return dealersPresenterProvider.get();
    }

    /**
     * No-op; the dealer list fragment gets its presenter only from getDealersPresenter.
     */
    @Override
    public void inject(DealerListFragment dealerListFragment) {}
  }

  /**
   * Profile screen: builds logout, authorization-intent, token-receiving and push-token
   * interactors and combines them in one presenter.
   */
  private final class ProfileScreenComponentImpl implements ProfileScreenComponent {
    private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

    private Provider<LogoutInteractor> logoutInteractorProvider;

    private Provider<GetAuthorizationIntentInteractor> getAuthorizationIntentInteractorProvider;

    private Provider<ReceiveTokensInteractor> receiveTokensInteractorProvider;

    private Provider<PostPushNotificationTokenInteractor> postPushNotificationTokenInteractorProvider;

    private Provider<ProfilePresenter> profilePresenterProvider;

    private ProfileScreenComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Unscoped; a delete-token interactor is built when the logout interactor is first created,
      // and that one stays inside it.
      this.deletePushNotificationTokenInteractorProvider =
          DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
      // Scoped per component, so the logout interactor and the delete-token interactor it holds
      // are created once for this screen.
      this.logoutInteractorProvider =
          DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
      // Combines the shared user repository with the auth service; one instance per component.
      this.getAuthorizationIntentInteractorProvider =
          DoubleCheck.provider(
              GetAuthorizationIntentInteractor_Factory.create(
                  provideUserRepositoryProvider, provideAuthServiceProvider));
      // Needs the auth service and the auth state manager, both app-wide singletons.
      this.receiveTokensInteractorProvider =
          DoubleCheck.provider(
              ReceiveTokensInteractor_Factory.create(
                  provideAuthServiceProvider, authStateManagerProvider));
      // Unscoped, but the presenter is built once, so in practice one push-token interactor is
      // made per presenter.
      this.postPushNotificationTokenInteractorProvider =
          PostPushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
      // Eight dependencies; the argument order must match the presenter factory's create
      // signature.
      this.profilePresenterProvider =
          DoubleCheck.provider(
              ProfilePresenter_Factory.create(
                  provideContextProvider,
                  authStateManagerProvider,
                  logoutInteractorProvider,
                  getAuthorizationIntentInteractorProvider,
                  receiveTokensInteractorProvider,
                  postPushNotificationTokenInteractorProvider,
                  provideErrorScanStateRepositoryProvider,
                  provideUserRepositoryProvider));
    }

    @Override
    public ProfilePresenter getProfilePresenter() {
      return profilePresenterProvider.get();
    }

    @Override
    public void inject(ProfileFragment profileFragment) {}
  }

  /**
   * Car screen: the same logout wiring as the profile screen plus the error-scan repository.
   */
  private final class CarScreenComponentImpl implements CarScreenComponent {
    private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

    private Provider<LogoutInteractor> logoutInteractorProvider;

    private Provider<CarPresenter> carPresenterProvider;

    private CarScreenComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.deletePushNotificationTokenInteractorProvider =
          DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
      this.logoutInteractorProvider =
          DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
      // The presenter receives both the user repository and the error-scan repository, which is
      // backed by preferences.
      this.carPresenterProvider =
          DoubleCheck.provider(
              CarPresenter_Factory.create(
                  provideContextProvider,
                  provideUserRepositoryProvider,
                  provideErrorScanStateRepositoryProvider,
                  authStateManagerProvider,
                  logoutInteractorProvider));
    }

    @Override
    public CarPresenter getCarPresenter() {
      return carPresenterProvider.get();
    }

    @Override
    public void inject(CarFragment carFragment) {}
  }

    /**
     * Profile card screen: adds the IdP logout and edit-profile intent interactors to the usual
     * logout wiring; it is the only component that uses the authorization manager.
     */
    private final class ProfileCardComponentImpl implements ProfileCardComponent {
        private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

        private Provider<LogoutInteractor> logoutInteractorProvider;

        private Provider<GetIdpLogoutIntentInteractor> getIdpLogoutIntentInteractorProvider;

        private Provider<GetEditProfileIntentInteractor> getEditProfileIntentInteractorProvider;

        private Provider<ProfileCardPresenter> profileCardPresenterProvider;

        private ProfileCardComponentImpl() {

            initialize();

        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            this.deletePushNotificationTokenInteractorProvider =
                    DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
            this.logoutInteractorProvider =
                    DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
            // The only consumer of the authorization manager binding; it pairs that manager with
            // the auth state manager.
            this.getIdpLogoutIntentInteractorProvider =
                    DoubleCheck.provider(
                            GetIdpLogoutIntentInteractor_Factory.create(
                                    provideAuthorizationManagerProvider, authStateManagerProvider));
            // Built from the auth service and the context; one per component.
            this.getEditProfileIntentInteractorProvider =
                    DoubleCheck.provider(
                            GetEditProfileIntentInteractor_Factory.create(
                                    provideAuthServiceProvider, provideContextProvider));

            // Six dependencies, ending with the user repository; created once per component.
            this.profileCardPresenterProvider =
                    DoubleCheck.provider(
                            ProfileCardPresenter_Factory.create(
                                    provideContextProvider,
                                    authStateManagerProvider,
                                    logoutInteractorProvider,
                                    getIdpLogoutIntentInteractorProvider,
                                    getEditProfileIntentInteractorProvider,
                                    provideUserRepositoryProvider
                                    ));
        }

        @Override
        public ProfileCardPresenter getProfileCardPresenter() {
            return profileCardPresenterProvider.get();
        }

        @Override
        public void inject(ProfileCardFragment profileCardFragment) {
        }
    }

    /**
     * Car location map screen: no logout interactor, only the context and the user repository.
     */
    private final class CarLocationMapComponentImpl implements CarLocationMapComponent {
        private Provider<CarLocationMapPresenter> carLocationMapPresenterProvider;

        private CarLocationMapComponentImpl() {

            initialize();

        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            this.carLocationMapPresenterProvider =
                    DoubleCheck.provider(
                            CarLocationMapPresenter_Factory.create(provideContextProvider
                                    , provideUserRepositoryProvider
                                    ));
        }


        @Override
        public CarLocationMapPresenter getCarLocationMapPresenter() {
            return carLocationMapPresenterProvider.get();
        }

        @Override
        public void inject(CarLocationMapFragment carLocationMapFragment) {
        }
    }

    /**
     * Web view screen: logout wiring plus the user repository, with no screen-specific
     * interactors.
     */
    private final class YandexWebViewComponentImpl implements YandexWebViewComponent {
        private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

        private Provider<LogoutInteractor> logoutInteractorProvider;

        private Provider<YandexWebViewPresenter> yandexWebViewPresenterProvider;

        private YandexWebViewComponentImpl() {

            initialize();

        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            this.deletePushNotificationTokenInteractorProvider =
                    DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
            this.logoutInteractorProvider =
                    DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));

            // Presenter takes the context, auth state, logout interactor and user repository, in
            // that order.
            this.yandexWebViewPresenterProvider =
                    DoubleCheck.provider(
                            YandexWebViewPresenter_Factory.create(
                                    provideContextProvider,
                                    authStateManagerProvider,
                                    logoutInteractorProvider,
                                    provideUserRepositoryProvider
                            ));
        }

        @Override
        public YandexWebViewPresenter getYandexWebViewPresenter() {
            return yandexWebViewPresenterProvider.get();
        }

        @Override
        public void inject(YandexWebViewFragment yandexWebViewFragment) {
        }
    }

  /**
   * Indicators screen: a presenter over the shared indicators repository.
   */
  private final class IndicatorsScreenComponentImpl implements IndicatorsScreenComponent {
    private Provider<IndicatorsPresenter> indicatorsPresenterProvider;

    private IndicatorsScreenComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.indicatorsPresenterProvider =
          DoubleCheck.provider(
              IndicatorsPresenter_Factory.create(
                  provideContextProvider, provideIndicatorsRepositoryProvider));
    }

    @Override
    public IndicatorsPresenter getIndicatorsPresenter() {
      return indicatorsPresenterProvider.get();
    }

    @Override
    public void inject(IndicatorsFragment indicatorsFragment) {}
  }

  /**
   * Content indicators screen: a separate presenter type that reads the same indicators repository
   * singleton as the indicators screen.
   */
  private final class ContentIndicatorsScreenComponentImpl
      implements ContentIndicatorsScreenComponent {
    private Provider<ContentIndicatorsPresenter> contentIndicatorsPresenterProvider;

    private ContentIndicatorsScreenComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.contentIndicatorsPresenterProvider =
          DoubleCheck.provider(
              ContentIndicatorsPresenter_Factory.create(
                  provideContextProvider, provideIndicatorsRepositoryProvider));
    }

    @Override
    public ContentIndicatorsPresenter getContentIndicatorsPresenter() {
      return contentIndicatorsPresenterProvider.get();
    }

    @Override
    public void inject(ViewPagerContentIndicatorsFragment viewPagerContentIndicatorsFragment) {}
  }

  /**
   * Manual verification input screen: logout wiring, a logging location interactor and the
   * verification repository.
   */
  private final class VerificationManualInputScreenComponentImpl
      implements VerificationManualInputScreenComponent {
    private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

    private Provider<LogoutInteractor> logoutInteractorProvider;

    private Provider<ListenLoggingLocationInteractor> listenLoggingLocationInteractorProvider;

    private Provider<VerificationManualInputPresenter> verificationManualInputPresenterProvider;

    private VerificationManualInputScreenComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.deletePushNotificationTokenInteractorProvider =
          DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
      this.logoutInteractorProvider =
          DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
      // Scoped per component and built on the shared location manager.
      this.listenLoggingLocationInteractorProvider =
          DoubleCheck.provider(
              ListenLoggingLocationInteractor_Factory.create(currentLocationManagerProvider));
      this.verificationManualInputPresenterProvider =
          DoubleCheck.provider(
              VerificationManualInputPresenter_Factory.create(
                  provideContextProvider,
                  authStateManagerProvider,
                  logoutInteractorProvider,
                  provideVerificationRepositoryProvider,
                  listenLoggingLocationInteractorProvider));
    }

    @Override
    public VerificationManualInputPresenter getVerificationManualInputPresenter() {
      return verificationManualInputPresenterProvider.get();
    }

    @Override
    public void inject(VerificationManualInputFragment verificationManualInputFragment) {}
  }

  /**
   * Fake report screen: the widest verification wiring, adding the user repository, file utilities
   * and rating repository.
   */
  private final class VerificationFakeReportScreenComponentImpl
      implements VerificationFakeReportScreenComponent {
    private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

    private Provider<LogoutInteractor> logoutInteractorProvider;

    private Provider<ListenLoggingLocationInteractor> listenLoggingLocationInteractorProvider;

    private Provider<VerificationFakeReportPresenter> verificationFakeReportPresenterProvider;

    private VerificationFakeReportScreenComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.deletePushNotificationTokenInteractorProvider =
          DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
      this.logoutInteractorProvider =
          DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
      this.listenLoggingLocationInteractorProvider =
              DoubleCheck.provider(
                      ListenLoggingLocationInteractor_Factory.create(currentLocationManagerProvider));
      // The only presenter that takes FileManagerUtils; it also gets the rating repository and its
      // own logging location interactor.
      this.verificationFakeReportPresenterProvider =
              DoubleCheck.provider(
                      VerificationFakeReportPresenter_Factory.create(
                              provideContextProvider,
                              authStateManagerProvider,
                              logoutInteractorProvider,
                              provideUserRepositoryProvider,
                              provideVerificationRepositoryProvider,
                              listenLoggingLocationInteractorProvider,
                              provideFileManagerUtilsProvider,
                              provideRatingRepositoryProvider));
    }

    @Override
    public VerificationFakeReportPresenter getVerificationFakeReportPresenter() {
      return verificationFakeReportPresenterProvider.get();
    }

    @Override
    public void inject(VerificationFakeReportFragment verificationFakeReportFragment) {}
  }

  /**
   * Verification entry screen: its presenter needs only the context and the auth state manager.
   */
  private final class VerificationScreenComponentImpl implements VerificationScreenComponent {
    private Provider<VerificationPresenter> verificationPresenterProvider;

    private VerificationScreenComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.verificationPresenterProvider =
              DoubleCheck.provider(
                      VerificationPresenter_Factory.create(
                              provideContextProvider, authStateManagerProvider));
    }

    @Override
    public VerificationPresenter getVerificationPresenter() {
      return verificationPresenterProvider.get();
    }

    @Override
    public void inject(VerificationFragment verificationFragment) {}
  }

  /**
   * Chat screen: besides logout wiring, it owns a chat socket created from a ChatModule that
   * belongs to this component.
   */
  private final class ChatScreenComponentImpl implements ChatScreenComponent{

    private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

    private Provider<LogoutInteractor> logoutInteractorProvider;

    /**
     * Created per component instance, so two chat components never share the module or the socket
     * it produces.
     */
    private final ChatModule chatModule = new ChatModule();

    private Provider<ChatSocket> chatWebSocketProvider;

    private Provider<ChatPresenter> chatPresenterProvider;

    private ChatScreenComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        this.deletePushNotificationTokenInteractorProvider =
            DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
        this.logoutInteractorProvider =
            DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
      // Scoped to this component: one socket per chat component, built with a fresh chat mapper
      // and the shared auth service and auth state.
      this.chatWebSocketProvider =
              DoubleCheck.provider(
                      ChatModule_ChatWebSocketFactory.create(
                              chatModule,
                              ChatMapper_Factory.create(),
                              provideAuthServiceProvider,
                              authStateManagerProvider));
      // Gets the socket together with the chat, user and orders repositories; it is created on the
      // first getChatPresenter call.
      this.chatPresenterProvider = DoubleCheck.provider(
              ChatPresenter_Factory.create(provideContextProvider,
                      authStateManagerProvider,
                      logoutInteractorProvider,
                      chatWebSocketProvider,
                      provideChatRepositoryProvider,
                      provideUserRepositoryProvider,
                      provideOrderRepositoryProvider
              ));
    }

    /**
     * No-op; the chat activity obtains its presenter through getChatPresenter.
     */
    @Override
    public void inject(ChatActivity chatActivity) {

    }

    @Override
    public ChatPresenter getChatPresenter() {
      return chatPresenterProvider.get();
    }
  }

  /**
   * Main activity screen: logout wiring, push-token posting, onboarding and remote config.
   */
  private final class MainActivityScreenComponentImpl implements MainActivityScreenComponent{
    private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

    private Provider<LogoutInteractor> logoutInteractorProvider;

    private Provider<PostPushNotificationTokenInteractor> postPushNotificationTokenInteractorProvider;

    private Provider<MainActivityPresenter> mainActivityPresenterProvider;

    private MainActivityScreenComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        // Unscoped provider. The logout interactor and the presenter each call it separately, so
        // they receive two distinct delete-token interactors over the same user repository.
        this.deletePushNotificationTokenInteractorProvider =
            DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
        this.logoutInteractorProvider =
            DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
        this.postPushNotificationTokenInteractorProvider =
                PostPushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
      // The presenter takes both the post and the delete push-token interactors directly,
      // alongside the logout interactor that holds its own delete interactor.
      this.mainActivityPresenterProvider =
              DoubleCheck.provider(
                      MainActivityPresenter_Factory.create(
                              provideContextProvider,
                              authStateManagerProvider,
                              logoutInteractorProvider,
                              provideOnBoardingRepositoryProvider,
                              postPushNotificationTokenInteractorProvider,
                              deletePushNotificationTokenInteractorProvider,
                              provideRemoteConfigInteractorProvider));
    }

    @Override
    public MainActivityPresenter getMainActivityPresenterPresenter() {
      return mainActivityPresenterProvider.get();
    }

    @Override
    public void inject(MainActivity mainActivity) {}
  }

  /**
   * Orders list screen: logout wiring and the shared orders repository.
   */
  private final class OrdersScreenComponentImpl implements OrdersScreenComponent {
    private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

    private Provider<LogoutInteractor> logoutInteractorProvider;

    private Provider<OrdersPresenter> ordersPresenterProvider;

    private OrdersScreenComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        this.deletePushNotificationTokenInteractorProvider =
            DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
        this.logoutInteractorProvider =
            DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
      this.ordersPresenterProvider =
              DoubleCheck.provider(
                      OrdersPresenter_Factory.create(
                              provideContextProvider,
                              authStateManagerProvider,
                              logoutInteractorProvider,
                              provideOrderRepositoryProvider));
    }

    @Override
    public OrdersPresenter getOrdersPresenter() {
      return ordersPresenterProvider.get();
    }

    @Override
    public void inject(OrdersFragment ordersFragment) {}
  }

  /**
   * Order card screen: same dependencies as the orders list but a separate component, so it gets
   * its own presenter and logout interactor.
   */
  private final class OrderCardScreenComponentImpl implements OrderCardScreenComponent{
    private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

    private Provider<LogoutInteractor> logoutInteractorProvider;

    private Provider<OrdersCardPresenter> ordersCardPresenterProvider;

    private OrderCardScreenComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        this.deletePushNotificationTokenInteractorProvider =
            DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
        this.logoutInteractorProvider =
            DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
      this.ordersCardPresenterProvider =
              DoubleCheck.provider(
                      OrdersCardPresenter_Factory.create(
                              provideContextProvider,
                              authStateManagerProvider,
                              logoutInteractorProvider,
                              provideOrderRepositoryProvider));
    }

    @Override
    public OrdersCardPresenter getOrdersCardPresenter() {
      return ordersCardPresenterProvider.get();
    }

    @Override
    public void inject(OrderCardFragment orderCardFragment) {}
  }

  /**
   * Suggestions list screen over the shared suggestion repository.
   */
  private final class SuggestionsScreenComponentImpl implements SuggestionsScreenComponent{
    private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

    private Provider<LogoutInteractor> logoutInteractorProvider;

    private Provider<SuggestionsPresenter> suggestionsPresenterProvider;

    private SuggestionsScreenComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        this.deletePushNotificationTokenInteractorProvider =
                DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
        this.logoutInteractorProvider =
                DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
      this.suggestionsPresenterProvider =
              DoubleCheck.provider(
                      SuggestionsPresenter_Factory.create(
                              provideContextProvider,
                              authStateManagerProvider,
                              logoutInteractorProvider,
                              provideSuggestionRepositoryProvider));
    }

    @Override
    public SuggestionsPresenter getSuggestionsPresenter() {
      return suggestionsPresenterProvider.get();
    }

    @Override
    public void inject(SuggestionsFragment suggestionsFragment) {}
  }

  /**
   * Suggestion card screen: also takes the user repository, unlike the suggestions list.
   */
  private final class SuggestionCardScreenComponentImpl implements SuggestionCardScreenComponent{
    private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

    private Provider<LogoutInteractor> logoutInteractorProvider;

    private Provider<SuggestionCardPresenter> suggestionCardPresenterProvider;

    private SuggestionCardScreenComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        this.deletePushNotificationTokenInteractorProvider =
                DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
        this.logoutInteractorProvider =
                DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
      this.suggestionCardPresenterProvider =
              DoubleCheck.provider(
                      SuggestionCardPresenter_Factory.create(
                              provideContextProvider,
                              authStateManagerProvider,
                              logoutInteractorProvider,
                              provideUserRepositoryProvider,
                              provideSuggestionRepositoryProvider));
    }

    /**
     * Returns this component's single SuggestionCardPresenter, created on the first call.
     */
    @Override
    public SuggestionCardPresenter getSuggestionsCardPresenter() {
      return suggestionCardPresenterProvider.get();
    }

    @Override
    public void inject(SuggestionCardFragment suggestionCardFragment) {}
  }

  /**
   * QR code screen: logout wiring and the user repository.
   */
  private final class QrCodeScreenComponentImpl implements QrCodeScreenComponent {
      private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

      private Provider<LogoutInteractor> logoutInteractorProvider;


      private Provider<QrCodePresenter> qrCodePresenterProvider;

    private QrCodeScreenComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        this.deletePushNotificationTokenInteractorProvider =
                DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
        this.logoutInteractorProvider =
                DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
      this.qrCodePresenterProvider =
              DoubleCheck.provider(
                      QrCodePresenter_Factory.create(
                              provideContextProvider,
                              authStateManagerProvider,
                              logoutInteractorProvider,
                              provideUserRepositoryProvider));
    }

    @Override
    public QrCodePresenter getQrCodePresenter() {
      return qrCodePresenterProvider.get();
    }

    @Override
    public void inject(QrCodeFragment qrCodeFragment) {}
  }

  /**
   * Home screen: the broadest read set, covering orders, user, remote config, rating and stats.
   */
  private final class HomeScreenComponentImpl implements HomeScreenComponent{
    private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

    private Provider<LogoutInteractor> logoutInteractorProvider;

    private Provider<HomePresenter> homePresenterProvider;

    private HomeScreenComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        this.deletePushNotificationTokenInteractorProvider =
                DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
        this.logoutInteractorProvider =
                DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
        // Eight dependencies in factory order; the stats repository has no other consumer in the
        // component.
        this.homePresenterProvider =
              DoubleCheck.provider(
                      HomePresenter_Factory.create(
                              provideContextProvider,
                              authStateManagerProvider,
                              logoutInteractorProvider,
                              provideOrderRepositoryProvider,
                              provideUserRepositoryProvider,
                              provideRemoteConfigInteractorProvider,
                              provideRatingRepositoryProvider,
                              provideStatsRepositoryProvider
                              )
              );
    }

    @Override
    public HomePresenter getHomePresenter() {
      return homePresenterProvider.get();
    }

    @Override
    public void inject(HomeFragment homeFragment) {}

  }

  /**
   * Catalog car info screen: the catalog repository together with auth and logout wiring.
   */
  private final class CatalogCarInfoScreenComponentImpl
      implements CatalogCarInfoScreenComponent {
    private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

    private Provider<LogoutInteractor> logoutInteractorProvider;

    private Provider<CatalogCarInfoPresenter> catalogCarInfoPresenterProvider;

    private CatalogCarInfoScreenComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        this.deletePushNotificationTokenInteractorProvider =
            DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
        this.logoutInteractorProvider =
            DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
        this.catalogCarInfoPresenterProvider =
          DoubleCheck.provider(
              CatalogCarInfoPresenter_Factory.create(
                  provideContextProvider,
                  provideCatalogRepositoryProvider,
                  authStateManagerProvider,
                  logoutInteractorProvider));
    }

    @Override
    public CatalogCarInfoPresenter getCatalogCarInfoPresenter() {
      return catalogCarInfoPresenterProvider.get();
    }

    @Override
    public void inject(CatalogCarInfoFragment catalogCarInfoFragment) {}
  }

  /**
   * Favourite catalog cars screen: wired like the car info screen, with its own presenter type.
   */
  private final class FavouritesCatalogCarScreenComponentImpl
      implements FavouritesCatalogCarScreenComponent {
    private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

    private Provider<LogoutInteractor> logoutInteractorProvider;

    private Provider<FavouritesCatalogCarPresenter> favouritesCatalogCarPresenterProvider;

    private FavouritesCatalogCarScreenComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        this.deletePushNotificationTokenInteractorProvider =
            DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
        this.logoutInteractorProvider =
            DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
      this.favouritesCatalogCarPresenterProvider =
          DoubleCheck.provider(
              FavouritesCatalogCarPresenter_Factory.create(
                  provideContextProvider,
                  provideCatalogRepositoryProvider,
                  authStateManagerProvider,
                  logoutInteractorProvider));
    }

    @Override
    public FavouritesCatalogCarPresenter getFavouritesCatalogCarPresenter() {
      return favouritesCatalogCarPresenterProvider.get();
    }

    @Override
    public void inject(FavouritesCatalogCarPresenter favouritesCatalogCarPresenter) {}
  }

  /**
   * Car comparison screen: only the context and the catalog repository, with no logout interactor
   * and no inject method.
   */
  private final class CatalogCompareCarsComponentImpl implements CatalogCompareCarsComponent {
    private Provider<CatalogCompareCarsPresenter> catalogCompareCarsPresenterProvider;

    private CatalogCompareCarsComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.catalogCompareCarsPresenterProvider =
          DoubleCheck.provider(
              CatalogCompareCarsPresenter_Factory.create(
                  provideContextProvider, provideCatalogRepositoryProvider));
    }

    @Override
    public CatalogCompareCarsPresenter getCatalogCompareCarsPresenter() {
      return catalogCompareCarsPresenterProvider.get();
    }
  }

  /**
   * Catalog filter screen: stores no providers of its own and reads the outer singletons directly.
   */
  private final class CatalogFilterScreenComponentImpl implements CatalogFilterScreenComponent {
    private CatalogFilterScreenComponentImpl() {}

    /**
     * Builds a new presenter on each call, unlike the scoped getters elsewhere. Two calls return
     * two presenters over the same context and catalog repository.
     */
    @Override
    public CatalogFilterPresenter getCatalogFilterPresenter() {
      return new CatalogFilterPresenter(
          provideContextProvider.get(), provideCatalogRepositoryProvider.get());
    }

    @Override
    public PersonalActiveFiltersManager getPersonalActiveFiltersManager() {
      // Returns the app-wide manager, the same object given to the catalog presenter and to the
      // other filter components.
      return personalActiveFiltersManagerProvider.get();
    }

    @Override
    public CommercialActiveFiltersManager getCommercialActiveFiltersManager() {
        return commercialActiveFiltersManagerProvider.get();
    }

    /**
     * No-op; the filter fragment must call the getters for its presenter and filter managers.
     */
    @Override
    public void inject(CatalogFilterFragment catalogFilterFragment) {}
  }

  /**
   * Dealers filter screen: a scoped presenter plus the shared filter managers.
   */
  private final class CatalogDealersFilterComponentImpl implements CatalogDealersFilterComponent {
    private Provider<CatalogDealersFilterPresenter> catalogDealersFilterPresenterProvider;

    private CatalogDealersFilterComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.catalogDealersFilterPresenterProvider =
          DoubleCheck.provider(
              CatalogDealersFilterPresenter_Factory.create(
                  provideContextProvider, provideCatalogRepositoryProvider));
    }

    @Override
    public CatalogDealersFilterPresenter getCatalogDealersFilterPresenter() {
      return catalogDealersFilterPresenterProvider.get();
    }

    @Override
    public PersonalActiveFiltersManager getPersonalActiveFiltersManager() {
      return personalActiveFiltersManagerProvider.get();
    }

    @Override
    public CommercialActiveFiltersManager getCommercialActiveFiltersManager() {
        return commercialActiveFiltersManagerProvider.get();
    }
  }

  /**
   * Cities filter screen: wired like the dealers filter, with its own presenter type.
   */
  private final class CatalogCitiesFilterComponentImpl implements CatalogCitiesFilterComponent {
    private Provider<CatalogCitiesFilterPresenter> catalogCitiesFilterPresenterProvider;

    private CatalogCitiesFilterComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.catalogCitiesFilterPresenterProvider =
          DoubleCheck.provider(
              CatalogCitiesFilterPresenter_Factory.create(
                  provideContextProvider, provideCatalogRepositoryProvider));
    }

    @Override
    public CatalogCitiesFilterPresenter getCatalogCitiesFilterPresenter() {
      return catalogCitiesFilterPresenterProvider.get();
    }

    @Override
    public PersonalActiveFiltersManager getPersonalActiveFiltersManager() {
      return personalActiveFiltersManagerProvider.get();
    }

    @Override
    public CommercialActiveFiltersManager getCommercialActiveFiltersManager() {
      return commercialActiveFiltersManagerProvider.get();
    }
  }

  /**
   * Catalog screen: logout wiring, a logging location interactor and the two shared filter
   * managers.
   */
  private final class CatalogScreenComponentImpl implements CatalogScreenComponent {
    private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

    private Provider<LogoutInteractor> logoutInteractorProvider;

    private Provider<ListenLoggingLocationInteractor> listenLoggingLocationInteractorProvider;

    private Provider<CatalogPresenter> catalogPresenterProvider;

    private CatalogScreenComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        this.deletePushNotificationTokenInteractorProvider =
            DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
        this.logoutInteractorProvider =
            DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
      this.listenLoggingLocationInteractorProvider =
          DoubleCheck.provider(
              ListenLoggingLocationInteractor_Factory.create(currentLocationManagerProvider));
      // The presenter receives the same filter manager providers that
      // getPersonalActiveFiltersManager and getCommercialActiveFiltersManager return, so it and
      // the fragment work with one pair of objects.
      this.catalogPresenterProvider =
          DoubleCheck.provider(
              CatalogPresenter_Factory.create(
                  provideContextProvider,
                  provideCatalogRepositoryProvider,
                  authStateManagerProvider,
                  logoutInteractorProvider,
                  listenLoggingLocationInteractorProvider,
                  personalActiveFiltersManagerProvider,
                  commercialActiveFiltersManagerProvider));
    }

    @Override
    public CatalogPresenter getCatalogPresenter() {
      return catalogPresenterProvider.get();
    }

    @Override
    public PersonalActiveFiltersManager getPersonalActiveFiltersManager() {
      return personalActiveFiltersManagerProvider.get();
    }

    @Override
    public CommercialActiveFiltersManager getCommercialActiveFiltersManager() {
        return commercialActiveFiltersManagerProvider.get();
    }

    @Override
    public void inject(CatalogFragment catalogFragment) {}
  }

  /**
   * Catalog order screen without payment: only the context and the catalog repository.
   */
  private final class CatalogCarOrderNoPayComponentImpl implements CatalogCarOrderNoPayComponent {
    private Provider<CatalogCarOrderNoPayPresenter> catalogCarOrderNoPayPresenterProvider;

    private CatalogCarOrderNoPayComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.catalogCarOrderNoPayPresenterProvider =
          DoubleCheck.provider(
              CatalogCarOrderNoPayPresenter_Factory.create(
                  provideContextProvider, provideCatalogRepositoryProvider));
    }

    @Override
    public CatalogCarOrderNoPayPresenter getCatalogCarOrderNoPayPresenter() {
      return catalogCarOrderNoPayPresenterProvider.get();
    }
  }

  /**
   * News screen: a presenter over the remote-only news repository.
   */
  private final class NewsScreenComponentImpl implements NewsScreenComponent {
    private Provider<NewsPresenter> newsPresenterProvider;

    private NewsScreenComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.newsPresenterProvider =
          DoubleCheck.provider(
              NewsPresenter_Factory.create(provideContextProvider, provideNewsRepositoryProvider));
    }

    @Override
    public NewsPresenter getNewsPresenter() {
      return newsPresenterProvider.get();
    }
  }

  /**
   * Road help screen: no logout interactor; it pairs a location stream with address lookup and
   * several repositories.
   */
  private final class RoadHelpComponentImpl implements RoadHelpComponent {
    private Provider<ListenRoadHelpLocationInteractor> listenRoadHelpLocationInteractorProvider;

    private Provider<GetLocationAddressInteractor> getLocationAddressInteractorProvider;

    private Provider<RoadHelpPresenter> roadHelpPresenterProvider;

    private RoadHelpComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Scoped per component on the shared location manager.
      this.listenRoadHelpLocationInteractorProvider =
          DoubleCheck.provider(
              ListenRoadHelpLocationInteractor_Factory.create(currentLocationManagerProvider));
      // Needs only the context; one per component.
      this.getLocationAddressInteractorProvider =
          DoubleCheck.provider(GetLocationAddressInteractor_Factory.create(provideContextProvider));
      // Combines car models, user, road-help and rating repositories with the auth state manager
      // and both location interactors.
      this.roadHelpPresenterProvider =
          DoubleCheck.provider(
              RoadHelpPresenter_Factory.create(
                  provideContextProvider,
                  provideCarModelsRepositoryProvider,
                  provideUserRepositoryProvider,
                  provideRoadHelpRepositoryProvider,
                  authStateManagerProvider,
                  listenRoadHelpLocationInteractorProvider,
                  getLocationAddressInteractorProvider,
                  provideRatingRepositoryProvider));
    }

    @Override
    public RoadHelpPresenter getRoadHelpPresenter() {
      return roadHelpPresenterProvider.get();
    }
  }

  /**
   * Service type selection, the first service-entry step: car models, user, service dealers and
   * orders repositories.
   */
  private final class ServiceSelectTypeComponentImpl implements ServiceSelectTypeComponent {
    private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

    private Provider<LogoutInteractor> logoutInteractorProvider;

    private Provider<ServiceSelectTypePresenter> serviceSelectTypePresenterProvider;

    private ServiceSelectTypeComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        this.deletePushNotificationTokenInteractorProvider =
            DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
        this.logoutInteractorProvider =
            DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
      this.serviceSelectTypePresenterProvider =
              DoubleCheck.provider(
                      ServiceSelectTypePresenter_Factory.create(
                              provideContextProvider,
                              authStateManagerProvider,
                              logoutInteractorProvider,
                              provideCarModelsRepositoryProvider,
                              provideUserRepositoryProvider,
                              provideServiceDealersRepositoryProvider,
                              provideOrderRepositoryProvider));
    }

    @Override
    public ServiceSelectTypePresenter getServiceSelectTypePresenter() {
      return serviceSelectTypePresenterProvider.get();
    }

    @Override
    public void inject(ServiceSelectTypeFragment serviceSelectTypeFragment) {}
  }

  /**
   * Mileage step: the presenter gets only the context, auth state and logout interactor, with no
   * repository.
   */
  private final class ServiceEntryMileageComponentImpl implements ServiceEntryMileageComponent {
    private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

    private Provider<LogoutInteractor> logoutInteractorProvider;

    private Provider<ServiceEntryMileagePresenter> serviceEntryMileagePresenterProvider;

    private ServiceEntryMileageComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        this.deletePushNotificationTokenInteractorProvider =
            DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
        this.logoutInteractorProvider =
            DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
      this.serviceEntryMileagePresenterProvider =
              DoubleCheck.provider(
                      ServiceEntryMileagePresenter_Factory.create(
                              provideContextProvider,
                              authStateManagerProvider,
                              logoutInteractorProvider));
    }

    @Override
    public ServiceEntryMileagePresenter getServiceEntryMileagePresenter() {
      return serviceEntryMileagePresenterProvider.get();
    }

    @Override
    public void inject(ServiceEntryMileageFragment serviceEntryMileageFragment) {}
  }

  /**
   * Work cost step: the calculation repository together with the service dealers repository.
   */
  private final class ServiceEntryWorkCostComponentImpl implements ServiceEntryWorkCostComponent {
    private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

    private Provider<LogoutInteractor> logoutInteractorProvider;

    private Provider<ServiceEntryWorkCostPresenter> serviceEntryWorkCostPresenterProvider;

    private ServiceEntryWorkCostComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        this.deletePushNotificationTokenInteractorProvider =
            DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
        this.logoutInteractorProvider =
            DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
      this.serviceEntryWorkCostPresenterProvider =
              DoubleCheck.provider(
                      ServiceEntryWorkCostPresenter_Factory.create(
                              provideContextProvider,
                              authStateManagerProvider,
                              logoutInteractorProvider,
                              provideServiceCalculationRepositoryProvider,
                              provideServiceDealersRepositoryProvider));
    }

    /**
     * Returns this component's single work cost presenter, despite the method name.
     */
    @Override
    public ServiceEntryWorkCostPresenter getServiceEntryWorkCostFragment() {
      return serviceEntryWorkCostPresenterProvider.get();
    }

    @Override
    public void inject(ServiceEntryWorkCostFragment serviceEntryWorkCostFragment) {}
  }

  /**
   * Dealer selection step: the service dealers repository plus a location interactor scoped to
   * this component.
   */
  private final class ServiceEntryDealerComponentImpl implements ServiceEntryDealerComponent {
    private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

    private Provider<LogoutInteractor> logoutInteractorProvider;

    private Provider<ListenLocationInteractor> listenLocationInteractorProvider;

    private Provider<ServiceEntryDealerPresenter> serviceEntryDealerPresenterProvider;

    private ServiceEntryDealerComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        this.deletePushNotificationTokenInteractorProvider =
            DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
        this.logoutInteractorProvider =
            DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
      this.listenLocationInteractorProvider =
          DoubleCheck.provider(
              ListenLocationInteractor_Factory.create(currentLocationManagerProvider));
      this.serviceEntryDealerPresenterProvider =
              DoubleCheck.provider(
                      ServiceEntryDealerPresenter_Factory.create(
                              provideContextProvider,
                              authStateManagerProvider,
                              logoutInteractorProvider,
                              provideServiceDealersRepositoryProvider,
                              listenLocationInteractorProvider));
    }

    @Override
    public ServiceEntryDealerPresenter getServiceEntryDealersFragment() {
      return serviceEntryDealerPresenterProvider.get();
    }

    @Override
    public void inject(ServiceEntryDealersFragment serviceEntryDealersFragment) {}
  }

  /**
   * Date and time step: reads only the service dealers repository.
   */
  private final class ServiceDateAndTimeComponentImpl implements ServiceDateAndTimeComponent {
    private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

    private Provider<LogoutInteractor> logoutInteractorProvider;

    private Provider<ServiceDateAndTimePresenter> serviceDateAndTimePresenterProvider;

    private ServiceDateAndTimeComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        this.deletePushNotificationTokenInteractorProvider =
            DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
        this.logoutInteractorProvider =
            DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
      this.serviceDateAndTimePresenterProvider =
              DoubleCheck.provider(
                      ServiceDateAndTimePresenter_Factory.create(
                              provideContextProvider,
                              authStateManagerProvider,
                              logoutInteractorProvider,
                              provideServiceDealersRepositoryProvider));
    }

    @Override
    public ServiceDateAndTimePresenter getServiceDateAndTimePresenter() {
      return serviceDateAndTimePresenterProvider.get();
    }

    @Override
    public void inject(ServiceDateAndTimeFragment serviceDateAndTimeFragment) {}
  }

  /**
   * Submit step: the only consumer of the service entry repository.
   */
  private final class ServiceEntrySubmitDataComponentImpl implements ServiceEntrySubmitDataComponent {
    private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

    private Provider<LogoutInteractor> logoutInteractorProvider;

    private Provider<ServiceEntrySubmitDataPresenter> serviceEntrySubmitDataPresenterProvider;

    private ServiceEntrySubmitDataComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        this.deletePushNotificationTokenInteractorProvider =
            DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
        this.logoutInteractorProvider =
            DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
      this.serviceEntrySubmitDataPresenterProvider =
              DoubleCheck.provider(
                      ServiceEntrySubmitDataPresenter_Factory.create(
                              provideContextProvider,
                              authStateManagerProvider,
                              logoutInteractorProvider,
                              provideServiceEntryRepositoryProvider));
    }

    @Override
    public ServiceEntrySubmitDataPresenter getPresenter() {
      return serviceEntrySubmitDataPresenterProvider.get();
    }

    @Override
    public void inject(ServiceEntrySubmitDataFragment serviceEntrySubmitDataFragment) {}
  }

  /**
   * Completion step: the service dealers and rating repositories.
   */
  private final class ServiceEntryCompleteComponentImpl implements ServiceEntryCompleteComponent {

      private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

      private Provider<LogoutInteractor> logoutInteractorProvider;

      private Provider<ServiceEntryCompletePresenter> serviceEntryCompletePresenterProvider;

    private ServiceEntryCompleteComponentImpl() {

      initialize();

    }

      @SuppressWarnings("unchecked")
      private void initialize () {
          this.deletePushNotificationTokenInteractorProvider =
                  DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
          this.logoutInteractorProvider =
                  DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
          this.serviceEntryCompletePresenterProvider =
                  DoubleCheck.provider(
                          ServiceEntryCompletePresenter_Factory.create(
                                  provideContextProvider,
                                  authStateManagerProvider,
                                  logoutInteractorProvider,
                                  provideServiceDealersRepositoryProvider,
                                  provideRatingRepositoryProvider));
      }

      @Override
      public ServiceEntryCompletePresenter getPresenter () {
          return serviceEntryCompletePresenterProvider.get();
      }

      @Override
      public void inject (ServiceEntryCompleteFragment serviceEntryCompleteFragment){
      }
  }

  /**
   * Feedback screen: the user, car model and feedback repositories plus camera file access.
   */
  private final class FeedBackComponentImpl implements FeedBackComponent {
    private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

    private Provider<LogoutInteractor> logoutInteractorProvider;

    private Provider<GetFileFromCameraInteractor> getFileFromCameraInteractorProvider;

    private Provider<FeedBackPresenter> feedBackPresenterProvider;

    private FeedBackComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        this.deletePushNotificationTokenInteractorProvider =
            DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
        this.logoutInteractorProvider =
            DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
      // Unscoped over the file manager interface singleton; since the presenter is scoped, it is
      // resolved once per component.
      this.getFileFromCameraInteractorProvider =
              GetFileFromCameraInteractor_Factory.create(fileManagerInterfaceProvider);
      this.feedBackPresenterProvider =
              DoubleCheck.provider(
                      FeedBackPresenter_Factory.create(
                              provideContextProvider,
                              authStateManagerProvider,
                              logoutInteractorProvider,
                              provideUserRepositoryProvider,
                              provideCarModelsRepositoryProvider,
                              provideFeedBackRepositoryProvider,
                              getFileFromCameraInteractorProvider));
    }



    @Override
    public FeedBackPresenter getFeedBackPresenter() {
      return feedBackPresenterProvider.get();
    }

    @Override
    public void inject(FeedBackFragment feedBackFragment) {}
  }

  /**
   * Repair history closed-orders screen: the only consumer of the repair history repository,
   * alongside the rating repository.
   */
  private final class RepairHistoryClosedOrdersComponentImpl implements RepairHistoryClosedOrdersComponent {
      private Provider<DeletePushNotificationTokenInteractor> deletePushNotificationTokenInteractorProvider;

      private Provider<LogoutInteractor> logoutInteractorProvider;
      private Provider<RepairHistoryClosedOrdersPresenter> repairHistoryClosedOrdersPresenterProvider;


      private RepairHistoryClosedOrdersComponentImpl() {

          initialize();

      }

      @SuppressWarnings("unchecked")
      private void initialize () {
          this.deletePushNotificationTokenInteractorProvider =
                  DeletePushNotificationTokenInteractor_Factory.create(provideUserRepositoryProvider);
          this.logoutInteractorProvider =
                  DoubleCheck.provider(LogoutInteractor_Factory.create(authStateManagerProvider, deletePushNotificationTokenInteractorProvider, provideUserRepositoryProvider));
          // Five dependencies; the presenter is created on the first getter call and reused for
          // this component.
          this.repairHistoryClosedOrdersPresenterProvider =
                  DoubleCheck.provider(
                          RepairHistoryClosedOrdersPresenter_Factory.create(
                                  provideContextProvider,
                                  authStateManagerProvider,
                                  logoutInteractorProvider,
                                  provideRepairHistoryRepositoryProvider,
                                  provideRatingRepositoryProvider));
      }

      @Override
      public RepairHistoryClosedOrdersPresenter getRepairHistoryClosedOrdersPresenter () {
          return repairHistoryClosedOrdersPresenterProvider.get();
      }

      @Override
      public void inject (RepairHistoryClosedOrdersFragment repairHistoryClosedOrdersFragment){
      }
  }
}
