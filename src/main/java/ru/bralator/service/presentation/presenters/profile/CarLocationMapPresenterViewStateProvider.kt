/*
 * Gives CarLocationMapPresenter its view state: each getViewState call returns a new
 * CarLocationMapView$$State that Moxy uses to keep view commands.
 */
package ru.bralator.service.presentation.presenters.profile

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.bralator.service.presentation.views.profile.`CarLocationMapView$$State`

open class `CarLocationMapPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `CarLocationMapView$$State`()
    }

}
