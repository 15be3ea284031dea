/*
 * Child graph of AppComponent that fills CarFragment's @Inject members and builds CarPresenter,
 * sharing any @PresenterScope bindings within one instance.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.profile.CarPresenter
import ru.bralator.service.ui.fragments.profile.CarFragment

@PresenterScope
@Subcomponent
interface CarScreenComponent {

    fun inject(carFragment: CarFragment)

    fun getCarPresenter(): CarPresenter

}
