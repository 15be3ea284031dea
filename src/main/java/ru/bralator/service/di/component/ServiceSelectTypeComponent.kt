/*
 * Child graph of AppComponent for choosing a service type, which injects ServiceSelectTypeFragment
 * and provides ServiceSelectTypePresenter, sharing @PresenterScope objects per instance.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.service.ServiceSelectTypePresenter
import ru.bralator.service.ui.fragments.service.ServiceSelectTypeFragment

@PresenterScope
@Subcomponent
interface ServiceSelectTypeComponent {

    fun inject(serviceSelectTypeFragment: ServiceSelectTypeFragment)

    fun getServiceSelectTypePresenter(): ServiceSelectTypePresenter

}
