/*
 * Supplies CatalogRepository objects by calling DataModule.provideCatalogRepository with twelve
 * dependencies: storage, the backend API, auth state and service, mappers, two filter checkers and
 * two preference stores. The constructor and create() only store the module and the providers.
 * Work happens in get(), which resolves every provider and passes the results to the static
 * helper. The helper rejects a null repository. Several slots can be filled by other factories in
 * this package set, such as the shared-preferences factories and the authorization service
 * factory.
 */
package ru.bralator.service.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

import ru.bralator.service.data.api.BackendApi;
import ru.bralator.service.data.mappers.catalog.CatalogCitiesWithDealersMapper;
import ru.bralator.service.data.mappers.catalog.CatalogMapper;
import ru.bralator.service.data.mappers.catalog.filters.ActiveFiltersToRequestMapper;
import ru.bralator.service.data.mappers.catalog.filters.EntityToModelFiltersMapper;
import ru.bralator.service.data.mappers.catalog.filters.checkers.CommercialFilterEnabledChecker;
import ru.bralator.service.data.mappers.catalog.filters.checkers.PersonalFilterEnabledChecker;
import ru.bralator.service.data.room.Database;
import ru.bralator.service.data.shared_prefs.LocationPermissionSharedPrefs;
import ru.bralator.service.data.shared_prefs.SortButtonsStateSharedPrefs;
import ru.bralator.service.domain.AuthStateManager;
import ru.bralator.service.domain.repositories.CatalogRepository;

public final class DataModule_ProvideCatalogRepositoryFactory
    implements Factory<CatalogRepository> {
  /**
   * Held directly rather than through a Provider, so every call to get() delegates to this same
   * module object.
   */
  private final DataModule module;

  /**
   * A DataModule_ProvideDatabaseFactory can back this provider. Without a caching wrapper it would
   * yield a new Database per get() call.
   */
  private final Provider<Database> databaseProvider;

  private final Provider<BackendApi> backendApiProvider;

  private final Provider<AuthStateManager> authStateManagerProvider;

  /**
   * AuthorizationModule_ProvideAuthServiceFactory is a Provider of this type and can fill this
   * slot.
   */
  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<CatalogMapper> catalogMapperProvider;

  /**
   * The two checker providers are resolved separately, and their results go to the module in the
   * order personal, then commercial.
   */
  private final Provider<PersonalFilterEnabledChecker> personalFilterEnabledCheckerProvider;

  private final Provider<CommercialFilterEnabledChecker> commercialFilterEnabledCheckerProvider;

  private final Provider<EntityToModelFiltersMapper> entityToModelFiltersMapperProvider;

  private final Provider<ActiveFiltersToRequestMapper> activeFiltersToRequestMapperProvider;

  /**
   * LocationPermissionSharedPrefs_Factory can fill this slot. It constructs a new preferences
   * wrapper each time it is asked.
   */
  private final Provider<LocationPermissionSharedPrefs> locationPermissionSharedPrefsProvider;

  /**
   * SortButtonsStateSharedPrefs_Factory can fill this slot. It also builds a fresh object per
   * resolution.
   */
  private final Provider<SortButtonsStateSharedPrefs> sortButtonsStateSharedPrefsProvider;

  private final Provider<CatalogCitiesWithDealersMapper> catalogCitiesWithDealersMapperProvider;

  /**
   * Only stores references and calls no provider, so building this factory triggers no
   * construction. Dependencies are resolved only when get() runs.
   */
  public DataModule_ProvideCatalogRepositoryFactory(
      DataModule module,
      Provider<Database> databaseProvider,
      Provider<BackendApi> backendApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<CatalogMapper> catalogMapperProvider,
      Provider<PersonalFilterEnabledChecker> personalFilterEnabledCheckerProvider,
      Provider<CommercialFilterEnabledChecker> commercialFilterEnabledCheckerProvider,
      Provider<EntityToModelFiltersMapper> entityToModelFiltersMapperProvider,
      Provider<ActiveFiltersToRequestMapper> activeFiltersToRequestMapperProvider,
      Provider<LocationPermissionSharedPrefs> locationPermissionSharedPrefsProvider,
      Provider<SortButtonsStateSharedPrefs> sortButtonsStateSharedPrefsProvider,
      Provider<CatalogCitiesWithDealersMapper> catalogCitiesWithDealersMapperProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.backendApiProvider = backendApiProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.catalogMapperProvider = catalogMapperProvider;
    this.personalFilterEnabledCheckerProvider = personalFilterEnabledCheckerProvider;
    this.commercialFilterEnabledCheckerProvider = commercialFilterEnabledCheckerProvider;
    this.entityToModelFiltersMapperProvider = entityToModelFiltersMapperProvider;
    this.activeFiltersToRequestMapperProvider = activeFiltersToRequestMapperProvider;
    this.locationPermissionSharedPrefsProvider = locationPermissionSharedPrefsProvider;
    this.sortButtonsStateSharedPrefsProvider = sortButtonsStateSharedPrefsProvider;
    this.catalogCitiesWithDealersMapperProvider = catalogCitiesWithDealersMapperProvider;
  }

  @Override
  public CatalogRepository get() {
    // The twelve providers are resolved left to right in the listed order, and then the module
    // method runs once. If any provider throws, the later providers are not called and no
    // repository is built. Two calls to get() mean twenty-four provider resolutions.
    return provideCatalogRepository(
        module,
        databaseProvider.get(),
        backendApiProvider.get(),
        authStateManagerProvider.get(),
        authorizationServiceProvider.get(),
        catalogMapperProvider.get(),
        personalFilterEnabledCheckerProvider.get(),
        commercialFilterEnabledCheckerProvider.get(),
        entityToModelFiltersMapperProvider.get(),
        activeFiltersToRequestMapperProvider.get(),
        locationPermissionSharedPrefsProvider.get(),
        sortButtonsStateSharedPrefsProvider.get(),
        catalogCitiesWithDealersMapperProvider.get());
  }

  /**
   * Equivalent to calling the constructor. The argument order must match the constructor's,
   * because the values are passed straight through.
   */
  public static DataModule_ProvideCatalogRepositoryFactory create(
      DataModule module,
      Provider<Database> databaseProvider,
      Provider<BackendApi> backendApiProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<CatalogMapper> catalogMapperProvider,
      Provider<PersonalFilterEnabledChecker> personalFilterEnabledCheckerProvider,
      Provider<CommercialFilterEnabledChecker> commercialFilterEnabledCheckerProvider,
      Provider<EntityToModelFiltersMapper> entityToModelFiltersMapperProvider,
      Provider<ActiveFiltersToRequestMapper> activeFiltersToRequestMapperProvider,
      Provider<LocationPermissionSharedPrefs> locationPermissionSharedPrefsProvider,
      Provider<SortButtonsStateSharedPrefs> sortButtonsStateSharedPrefsProvider,
      Provider<CatalogCitiesWithDealersMapper> catalogCitiesWithDealersMapperProvider) {
    return new DataModule_ProvideCatalogRepositoryFactory(
        module,
        databaseProvider,
        backendApiProvider,
        authStateManagerProvider,
        authorizationServiceProvider,
        catalogMapperProvider,
        personalFilterEnabledCheckerProvider,
        commercialFilterEnabledCheckerProvider,
        entityToModelFiltersMapperProvider,
        activeFiltersToRequestMapperProvider,
        locationPermissionSharedPrefsProvider,
        sortButtonsStateSharedPrefsProvider,
        catalogCitiesWithDealersMapperProvider);
  }

  /**
   * Lets a caller that already holds all twelve dependencies build a repository without any
   * providers. The arguments must be in the order the module method expects.
   */
  public static CatalogRepository provideCatalogRepository(
      DataModule instance,
      Database database,
      BackendApi backendApi,
      AuthStateManager authStateManager,
      AuthorizationService authorizationService,
      CatalogMapper catalogMapper,
      PersonalFilterEnabledChecker personalFilterEnabledChecker,
      CommercialFilterEnabledChecker commercialFilterEnabledChecker,
      EntityToModelFiltersMapper entityToModelFiltersMapper,
      ActiveFiltersToRequestMapper activeFiltersToRequestMapper,
      LocationPermissionSharedPrefs locationPermissionSharedPrefs,
      SortButtonsStateSharedPrefs sortButtonsStateSharedPrefs,
      CatalogCitiesWithDealersMapper catalogCitiesWithDealersMapper) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // get() never yields null.
    return Preconditions.checkNotNull(
        instance.provideCatalogRepository(
            database,
            backendApi,
            authStateManager,
            authorizationService,
            catalogMapper,
            personalFilterEnabledChecker,
            commercialFilterEnabledChecker,
            entityToModelFiltersMapper,
            activeFiltersToRequestMapper,
            locationPermissionSharedPrefs,
            sortButtonsStateSharedPrefs,
            catalogCitiesWithDealersMapper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
