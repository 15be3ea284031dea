/*
 * Declares what the catalog dealer filter screen can be told to do: receive the dealers to choose
 * from and show loading, loaded or failed. The annotated strategies decide which of these calls
 * survive for a view attaching later.
 */
package ru.bralator.service.presentation.views.catalog.filter

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.bralator.service.domain.models.catalog.CatalogDealer
import ru.bralator.service.presentation.views.BaseView

interface CatalogDealersFilterView : BaseView {
    @StateStrategyType(SingleStateStrategy::class)
    fun setCatalogDealers(catalogDealer: List<CatalogDealer>)

    @StateStrategyType(SingleStateStrategy::class)
    fun showLoading()

    /**
     * Appended after any stored dealer list rather than replacing it, so the list and the hidden
     * spinner are both restored.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoading()

    @StateStrategyType(SingleStateStrategy::class)
    fun showLoadingFailed()
}
