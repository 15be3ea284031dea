/*
 * Gives Moxy the view state for CarPresenter, and returns a new CarView state instance on each
 * call instead of sharing one.
 */
package ru.bralator.service.presentation.presenters.profile

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.bralator.service.presentation.views.profile.`CarView$$State`

// Supplies the view state Moxy uses for CarPresenter
class `CarPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CarView$$State`()
    }
}
