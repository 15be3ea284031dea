/*
 * Child graph of AppComponent for entering mileage, which fills ServiceEntryMileageFragment's
 * @Inject members and provides ServiceEntryMileagePresenter, sharing @PresenterScope objects
 * within one instance.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.service.ServiceEntryMileagePresenter
import ru.bralator.service.ui.fragments.service.ServiceEntryMileageFragment

@PresenterScope
@Subcomponent
interface ServiceEntryMileageComponent {

    fun inject(serviceEntryMileageFragment: ServiceEntryMileageFragment)

    fun getServiceEntryMileagePresenter(): ServiceEntryMileagePresenter

}
