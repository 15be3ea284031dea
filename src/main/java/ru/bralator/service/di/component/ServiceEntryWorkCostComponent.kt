/*
 * Child graph of AppComponent that member-injects ServiceEntryWorkCostFragment. Its getter returns
 * a ServiceEntryWorkCostPresenter, whatever its name says, built from the same scoped bindings.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.service.ServiceEntryWorkCostPresenter
import ru.bralator.service.ui.fragments.service.ServiceEntryWorkCostFragment

@PresenterScope
@Subcomponent
interface ServiceEntryWorkCostComponent {

    fun inject(serviceEntryWorkCostFragment: ServiceEntryWorkCostFragment)

    fun getServiceEntryWorkCostFragment(): ServiceEntryWorkCostPresenter

}
