/*
 * Supplies Moxy with the view state for ContentIndicatorsPresenter, building a new
 * ContentIndicatorsView$$State on each getViewState call.
 */
package ru.bralator.service.presentation.presenters.indicators

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import ru.bralator.service.presentation.views.indicators.`ContentIndicatorsView$$State`

open class `ContentIndicatorsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ContentIndicatorsView$$State`()
}
