/*
 * Child graph of AppComponent for the catalog filter screen. It fills CatalogFilterFragment's
 * injected members and provides CatalogFilterPresenter, along with the two active filter managers.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.catalog.filters.CommercialActiveFiltersManager
import ru.bralator.service.domain.catalog.filters.PersonalActiveFiltersManager
import ru.bralator.service.presentation.presenters.catalog.filter.CatalogFilterPresenter
import ru.bralator.service.ui.fragments.catalog.filter.CatalogFilterFragment

@PresenterScope
@Subcomponent
interface CatalogFilterScreenComponent {

    fun inject(catalogFilterFragment: CatalogFilterFragment)

    fun getCatalogFilterPresenter(): CatalogFilterPresenter

    fun getCommercialActiveFiltersManager(): CommercialActiveFiltersManager

    fun getPersonalActiveFiltersManager(): PersonalActiveFiltersManager

}
