/*
 * Child graph of AppComponent for the cities filter, which supplies CatalogCitiesFilterPresenter
 * together with both the commercial and personal active filter managers.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.catalog.filters.CommercialActiveFiltersManager
import ru.bralator.service.domain.catalog.filters.PersonalActiveFiltersManager
import ru.bralator.service.presentation.presenters.catalog.filter.CatalogCitiesFilterPresenter

@PresenterScope
@Subcomponent
interface CatalogCitiesFilterComponent {

    fun getCatalogCitiesFilterPresenter(): CatalogCitiesFilterPresenter

    fun getCommercialActiveFiltersManager(): CommercialActiveFiltersManager

    fun getPersonalActiveFiltersManager(): PersonalActiveFiltersManager

}
