/*
 * Child graph of AppComponent for the dealers map, which member-injects DealersMapFragment and
 * builds DealersMapPresenter from the same bindings.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.dealers.DealersMapPresenter
import ru.bralator.service.ui.fragments.dealers.map.DealersMapFragment

@PresenterScope
@Subcomponent
interface DealersMapScreenComponent {

    fun inject(dealersMapFragment: DealersMapFragment)

    fun getDealersMapPresenter(): DealersMapPresenter

}
