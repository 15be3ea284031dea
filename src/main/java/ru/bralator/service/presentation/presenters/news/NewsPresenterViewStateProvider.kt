/*
 * Gives the Moxy framework a new NewsView$$State whenever it needs a view state for NewsPresenter.
 */
package ru.bralator.service.presentation.presenters.news

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.bralator.service.presentation.views.news.`NewsView$$State`

class `NewsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `NewsView$$State`()
    }
}
