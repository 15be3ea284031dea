/*
 * Returns a new ServiceEntryWorkCostView$$State on each getViewState call, giving the work-cost
 * presenter its MvpViewState for storing and replaying view commands.
 */
package ru.bralator.service.presentation.presenters.service

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.bralator.service.presentation.views.service.`ServiceEntryWorkCostView$$State`

open class `ServiceEntryWorkCostPresenter$$ViewStateProvider` : ViewStateProvider(){

    override fun getViewState(): MvpViewState<out MvpView> = `ServiceEntryWorkCostView$$State`()

}
