/*
 * Child graph of AppComponent that exposes only CatalogCompareCarsPresenter and performs no
 * members injection.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.catalog.car.CatalogCompareCarsPresenter

@PresenterScope
@Subcomponent()
interface CatalogCompareCarsComponent {

    fun getCatalogCompareCarsPresenter(): CatalogCompareCarsPresenter

}
