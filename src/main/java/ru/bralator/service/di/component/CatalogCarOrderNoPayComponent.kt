/*
 * Child graph of AppComponent that provides CatalogCarOrderNoPayPresenter only; with no inject
 * method, nothing is member-injected through it.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.catalog.car.order.CatalogCarOrderNoPayPresenter

@PresenterScope
@Subcomponent()
interface CatalogCarOrderNoPayComponent {

    fun getCatalogCarOrderNoPayPresenter(): CatalogCarOrderNoPayPresenter

}
