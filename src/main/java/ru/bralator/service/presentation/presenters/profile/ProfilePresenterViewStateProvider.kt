/*
 * Supplies Moxy with a new ProfileView$$State instance, which serves as the view state for
 * ProfilePresenter.
 */
package ru.bralator.service.presentation.presenters.profile

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.bralator.service.presentation.views.profile.`ProfileView$$State`

open class `ProfilePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `ProfileView$$State`()
}
