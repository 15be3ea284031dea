/*
 * Child graph of AppComponent for the dealers filter, which supplies CatalogDealersFilterPresenter
 * plus the commercial and personal active filter managers.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.catalog.filters.CommercialActiveFiltersManager
import ru.bralator.service.domain.catalog.filters.PersonalActiveFiltersManager
import ru.bralator.service.presentation.presenters.catalog.filter.CatalogDealersFilterPresenter

@PresenterScope
@Subcomponent
interface CatalogDealersFilterComponent {

    fun getCatalogDealersFilterPresenter(): CatalogDealersFilterPresenter

    fun getCommercialActiveFiltersManager(): CommercialActiveFiltersManager

    fun getPersonalActiveFiltersManager(): PersonalActiveFiltersManager

}
