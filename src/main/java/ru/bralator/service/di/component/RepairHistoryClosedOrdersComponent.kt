/*
 * Child graph of AppComponent for the repair history list of closed orders. It member-injects
 * RepairHistoryClosedOrdersFragment and provides RepairHistoryClosedOrdersPresenter, with
 * @PresenterScope objects shared within one instance.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.repair_history.RepairHistoryClosedOrdersPresenter
import ru.bralator.service.ui.fragments.repair_history.RepairHistoryClosedOrdersFragment

@PresenterScope
@Subcomponent
interface RepairHistoryClosedOrdersComponent {

    fun inject(fragment: RepairHistoryClosedOrdersFragment)

    fun getRepairHistoryClosedOrdersPresenter(): RepairHistoryClosedOrdersPresenter

}
