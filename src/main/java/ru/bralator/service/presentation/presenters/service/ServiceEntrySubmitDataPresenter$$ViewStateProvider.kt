/*
 * Returns a new ServiceEntrySubmitDataView$$State on each getViewState call: the MvpViewState that
 * Moxy uses to hold view commands and replay them to the view.
 */
package ru.bralator.service.presentation.presenters.service

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.bralator.service.presentation.views.service.`ServiceEntrySubmitDataView$$State`

open class `ServiceEntrySubmitDataPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `ServiceEntrySubmitDataView$$State`()

}
