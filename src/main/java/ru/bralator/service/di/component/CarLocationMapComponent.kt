/*
 * Child graph of AppComponent for the car location map screen, which fills
 * CarLocationMapFragment's injected members and hands out CarLocationMapPresenter from the same
 * graph.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.profile.CarLocationMapPresenter
import ru.bralator.service.ui.fragments.profile.CarLocationMapFragment

@PresenterScope
@Subcomponent()
interface CarLocationMapComponent {

    fun inject(carLocationMapFragment: CarLocationMapFragment)

    fun getCarLocationMapPresenter(): CarLocationMapPresenter

}
