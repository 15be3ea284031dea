/*
 * Child graph of AppComponent for the catalog car info screen, which injects
 * CatalogCarInfoFragment and provides CatalogCarInfoPresenter, with @PresenterScope objects shared
 * within one instance.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.catalog.car.CatalogCarInfoPresenter
import ru.bralator.service.ui.fragments.catalog.car.CatalogCarInfoFragment

@PresenterScope
@Subcomponent()
interface CatalogCarInfoScreenComponent {

    fun inject(modelInfoFragment: CatalogCarInfoFragment)

    fun getCatalogCarInfoPresenter(): CatalogCarInfoPresenter

}
