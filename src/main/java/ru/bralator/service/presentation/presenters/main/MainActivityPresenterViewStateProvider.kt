/*
 * Gives the Moxy framework a new MainActivityView$$State whenever it needs a view state for
 * MainActivityPresenter.
 */
package ru.bralator.service.presentation.presenters.main

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.bralator.service.presentation.views.main.`MainActivityView$$State`

class `MainActivityPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MainActivityView$$State`()
    }
}
