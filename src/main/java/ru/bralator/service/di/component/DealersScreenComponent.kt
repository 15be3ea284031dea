/*
 * Child graph of AppComponent that fills DealerListFragment's injected members and provides
 * DealersPresenter, sharing scoped objects within one instance.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.dealers.DealersPresenter
import ru.bralator.service.ui.fragments.profile.DealerListFragment

@PresenterScope
@Subcomponent
interface DealersScreenComponent {

    fun inject(dealersFragment: DealerListFragment)

    fun getDealersPresenter(): DealersPresenter
}
