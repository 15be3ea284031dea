/*
 * Hands Moxy a new FeedBackView$$State instance each time a view state is requested for
 * FeedBackPresenter.
 */
package ru.bralator.service.presentation.presenters.information

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.bralator.service.presentation.views.information.`FeedBackView$$State`

class `FeedBackPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `FeedBackView$$State`()
}
