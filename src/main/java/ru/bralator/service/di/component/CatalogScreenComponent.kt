/*
 * Child graph of AppComponent for the catalog screen. It injects CatalogFragment, builds
 * CatalogPresenter, and also exposes the commercial and personal active filter managers.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.catalog.filters.CommercialActiveFiltersManager
import ru.bralator.service.domain.catalog.filters.PersonalActiveFiltersManager
import ru.bralator.service.presentation.presenters.catalog.CatalogPresenter
import ru.bralator.service.ui.fragments.catalog.CatalogFragment

@PresenterScope
@Subcomponent()
interface CatalogScreenComponent {

    fun inject(catalogFragment: CatalogFragment)

    fun getCatalogPresenter(): CatalogPresenter

    fun getCommercialActiveFiltersManager(): CommercialActiveFiltersManager

    fun getPersonalActiveFiltersManager(): PersonalActiveFiltersManager
}
