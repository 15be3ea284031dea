/*
 * Builds CatalogCitiesWithDealersMapper objects for Dagger. Each mapper needs a
 * PersonalFilterEnabledChecker and a CommercialFilterEnabledChecker. The factory stores a Provider
 * for each checker and pulls real checkers from them only when get builds a mapper, so creating
 * the factory resolves nothing. newInstance is the direct path when the checkers are already in
 * hand.
 */
package ru.bralator.service.data.mappers.catalog;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.bralator.service.data.mappers.catalog.filters.checkers.CommercialFilterEnabledChecker;
import ru.bralator.service.data.mappers.catalog.filters.checkers.PersonalFilterEnabledChecker;

public final class CatalogCitiesWithDealersMapper_Factory implements Factory<CatalogCitiesWithDealersMapper> {
  /**
   * Each provider is kept rather than its value, so every get call can pull a checker again.
   */
  private final Provider<PersonalFilterEnabledChecker> personalFilterEnabledCheckerProvider;

  private final Provider<CommercialFilterEnabledChecker> commercialFilterEnabledCheckerProvider;

  public CatalogCitiesWithDealersMapper_Factory(
      Provider<PersonalFilterEnabledChecker> personalFilterEnabledCheckerProvider,
      Provider<CommercialFilterEnabledChecker> commercialFilterEnabledCheckerProvider) {
    this.personalFilterEnabledCheckerProvider = personalFilterEnabledCheckerProvider;
    this.commercialFilterEnabledCheckerProvider = commercialFilterEnabledCheckerProvider;
  }

  @Override
  public CatalogCitiesWithDealersMapper get() {
    // Calls the personal checker provider before the commercial one, matching the constructor's
    // parameter order; swapping them would not compile because the two types differ.
    return new CatalogCitiesWithDealersMapper(personalFilterEnabledCheckerProvider.get(), commercialFilterEnabledCheckerProvider.get());
  }

  /**
   * Unlike the factories for mappers with no dependencies, create builds a new factory each time,
   * because its providers differ per caller.
   */
  public static CatalogCitiesWithDealersMapper_Factory create(
      Provider<PersonalFilterEnabledChecker> personalFilterEnabledCheckerProvider,
      Provider<CommercialFilterEnabledChecker> commercialFilterEnabledCheckerProvider) {
    return new CatalogCitiesWithDealersMapper_Factory(personalFilterEnabledCheckerProvider, commercialFilterEnabledCheckerProvider);
  }

  /**
   * Builds the mapper straight from the given checkers, bypassing any provider.
   */
  public static CatalogCitiesWithDealersMapper newInstance(
      PersonalFilterEnabledChecker personalFilterEnabledChecker,
      CommercialFilterEnabledChecker commercialFilterEnabledChecker) {
    return new CatalogCitiesWithDealersMapper(personalFilterEnabledChecker, commercialFilterEnabledChecker);
  }
}
