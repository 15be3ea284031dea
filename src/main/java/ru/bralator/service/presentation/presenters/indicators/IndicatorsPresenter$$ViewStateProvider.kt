/*
 * Supplies Moxy with the view state for IndicatorsPresenter, building a new IndicatorsView$$State
 * on each getViewState call.
 */
package ru.bralator.service.presentation.presenters.indicators

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import ru.bralator.service.presentation.views.indicators.`IndicatorsView$$State`

open class `IndicatorsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IndicatorsView$$State`()
}
