/*
 * Child graph of AppComponent that member-injects ServiceEntryDealersFragment. Its getter returns
 * a ServiceEntryDealerPresenter, whatever its name says, built from the same scoped bindings.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.service.ServiceEntryDealerPresenter
import ru.bralator.service.ui.fragments.service.ServiceEntryDealersFragment

@PresenterScope
@Subcomponent
interface ServiceEntryDealerComponent {

    fun inject(serviceEntryDealersFragment: ServiceEntryDealersFragment)

    fun getServiceEntryDealersFragment(): ServiceEntryDealerPresenter

}
