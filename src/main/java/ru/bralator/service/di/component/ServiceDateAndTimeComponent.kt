/*
 * Child graph of AppComponent for choosing service date and time, which injects
 * ServiceDateAndTimeFragment and provides ServiceDateAndTimePresenter, sharing @PresenterScope
 * objects per instance.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.service.ServiceDateAndTimePresenter
import ru.bralator.service.ui.fragments.service.ServiceDateAndTimeFragment

@PresenterScope
@Subcomponent
interface ServiceDateAndTimeComponent {

    fun inject(fragment: ServiceDateAndTimeFragment)

    fun getServiceDateAndTimePresenter(): ServiceDateAndTimePresenter

}
