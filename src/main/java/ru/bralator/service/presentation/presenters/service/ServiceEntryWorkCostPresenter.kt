/*
 * Drives a work-cost screen. getCost loads the selected dealer, writes its code into the
 * calculation request and passes the request to calculateCost, which fetches the calculation and
 * shows either the cost data or an error. getCost shows the loading indicator and calculateCost
 * hides it. calculateAdditional keeps running totals for extra works and their materials, and
 * additionalMaterials keeps a list of chosen materials; each pushes its current state to the view
 * after every change.
 */
package ru.bralator.service.presentation.presenters.service

import android.content.Context
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import ru.bralator.service.R
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.models.service.ServiceEntryCalculationRequestModel
import ru.bralator.service.domain.models.service.ServiceEntryCategoryWorksModel
import ru.bralator.service.domain.models.service.ServiceEntryMaterialsModel
import ru.bralator.service.domain.repositories.ServiceCalculationRepository
import ru.bralator.service.domain.repositories.ServiceDealersRepository
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.service.ServiceEntryWorkCostView

@InjectViewState
@PresenterScope
class ServiceEntryWorkCostPresenter @Inject constructor(
    context: Context,
    authStateManager: AuthStateManager,
    logoutInteractor: LogoutInteractor,
    private val repository: ServiceCalculationRepository,
    private val dealerRepository: ServiceDealersRepository
) : AuthorizationAwarePresenter<ServiceEntryWorkCostView>(context, authStateManager, logoutInteractor) {

    private val logTag = "ServiceEntryWorkCost"
    /**
     * Each holds the subscription of the request in flight, so that a new call can cancel the
     * previous one before it starts.
     */
    private var disposableCalc: Disposable? = null
    private var disposableDealer: Disposable? = null
    private var listAdditionalWorks: MutableList<ServiceEntryMaterialsModel> = mutableListOf()
    /**
     * Ids of added works and of their materials share this one list; a work id found here marks
     * that work as already added.
     */
    private var additionalId = mutableListOf<Int>()
    private var additionalWorkCost = 0.0
    private var additionalMaterialsCost = 0.0
    /**
     * Always equals additionalWorkCost plus additionalMaterialsCost, because every change updates
     * both sides by the same amount.
     */
    private var commonAdditionalSum = 0.0


    fun getCost (data: ServiceEntryCalculationRequestModel) {
        disposeDealer()
        disposableDealer = dealerRepository.getSelectedDealer()
            .compose(asyncSingle())
            .doOnSubscribe { viewState.showLoading() }
            .subscribe({
                data.apply {
                    dealer = it.code
                }
                calculateCost(data, true)
                Log.d(logTag, "Dealer is loaded")
            }, {
                // A failed dealer lookup still runs the calculation, with the request unchanged
                // and flagged as having no dealer change.
                calculateCost(data, false)
                Log.d(logTag, "Dealer is't loaded ${it.localizedMessage}")
            })
    }

    /**
     * This method never shows the loading indicator itself; when called directly rather than from
     * getCost, hideLoading runs without a matching showLoading.
     */
    fun calculateCost (data: ServiceEntryCalculationRequestModel, isDealerChanged: Boolean){
        disposeCalc()
        disposableCalc = repository.getCalculation(data)
            .compose(asyncSingle())
            .subscribe({
                viewState.hideLoading()
                // A response with null or empty works counts as a failed calculation, not as a
                // zero cost.
                if (it.data.works.isNullOrEmpty()) {
                    viewState.showErrorCostMessage(R.string.service_entry_calculation_error)
                    Log.d(logTag, "Data is't loaded")
                }
                else {
                    viewState.showCostData(it.data, isDealerChanged)
                    Log.d(logTag, "Data is loaded")
                }

            }, {
                viewState.hideLoading()
                processError(it, BasePresenter.HowToProcess.DEFAULT_TOAST)
                viewState.showErrorCostMessage(R.string.service_entry_calculation_error)
                Log.d(logTag, "Data is't loaded ${it.localizedMessage}")
            })
    }

    // Adds or removes an extra work with its materials and updates the running totals
    fun calculateAdditional(work: ServiceEntryCategoryWorksModel, isAdd: Boolean) {
        if(isAdd) {
            // Adding a work whose id is already listed changes nothing, so repeated adds do not
            // double the totals. Example: a work of 1000 with materials of 200 and 300 adds 1000
            // to the work cost, 500 to the materials cost and 1500 to the common sum.
            if (!additionalId.contains(work.id)) {
                additionalWorkCost += work.sum
                commonAdditionalSum += work.sum
                additionalId.add(work.id)
                work.materials.map {
                    additionalMaterialsCost += it.sum
                    commonAdditionalSum += it.sum
                    additionalId.add(it.id)
                }
            }

        }else{
            // Removal subtracts the sums and drops one occurrence of each id without checking that
            // the work was added. It therefore exactly reverses the addition only for a work that
            // was added.
            additionalId.remove(work.id)
            commonAdditionalSum -= work.sum
            additionalWorkCost -= work.sum
            work.materials.map {
                additionalMaterialsCost -= it.sum
                commonAdditionalSum -= it.sum
                additionalId.remove(it.id)
            }
        }
        viewState.showAdditionalCost(
            additionalWorkCost,
            additionalMaterialsCost,
            commonAdditionalSum,
            additionalId
        )
    }

    /**
     * Adds each given material to the list, or removes its first equal occurrence, then shows the
     * whole list; with the default empty list the call only re-shows the current list.
     */
    fun additionalMaterials(list: List<ServiceEntryMaterialsModel> = emptyList(), isAdd: Boolean) {
        if(isAdd) {
            list.map { listAdditionalWorks.add(it) }
        }else{
            list.map { listAdditionalWorks.remove(it) }
        }

        viewState.showAdditionalWorksViews(listAdditionalWorks)
    }

    private fun disposeDealer(){
        disposableDealer?.let{
            it.dispose()
            disposableDealer = null
        }
    }

    private fun disposeCalc(){
        disposableCalc?.let{
            it.dispose()
            disposableCalc = null
        }
    }
}
