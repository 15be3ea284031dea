/*
 * Declares what a presenter can tell the dealer choice screen: loading state, dealer and city
 * lists, location, filter and save results. Each method's strategy annotation sets how its call is
 * handled for a view that attaches later. AddToEndSingle keeps only the latest call of that kind
 * for replay. OneExecution delivers the call once and then drops it.
 */
package ru.bralator.service.presentation.views.service

import android.location.Location

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.bralator.service.domain.models.service.ServiceEntryDealersListModel
import ru.bralator.service.presentation.views.BaseView

/**
 * Extends BaseView, so the state class also has to forward the shared message and dialog methods
 * declared there.
 */
interface ServiceEntryDealerView : BaseView {
  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showLoading()

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun hideLoading()

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showDealers(dealers: List<ServiceEntryDealersListModel>)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun setCityFullList(list: List<String>)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showNearestCities(dealers: List<String>)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showNearestCitiesSearch(dealers: List<String>)

  /**
   * Delivered once, so a rotation or re-attach does not ask for permissions a second time.
   */
  @StateStrategyType(OneExecutionStateStrategy::class)
  fun askForPermissions(permissions: Array<String>)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun updateLocation(location: Location?)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun setCityList(list: List<String>)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun setFilter(selectedCities: List<String>, text: String)

  @StateStrategyType(OneExecutionStateStrategy::class)
  fun dealerSaved()

  @StateStrategyType(OneExecutionStateStrategy::class)
  fun errorSaveDealer()

  @StateStrategyType(OneExecutionStateStrategy::class)
  fun errorGetDealers()

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun dealerSelected(dealer: ServiceEntryDealersListModel)
}
