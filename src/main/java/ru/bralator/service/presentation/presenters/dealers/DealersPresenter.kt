/*
 * Backs the dealers list screen. On first attach it refreshes dealers from the API with the
 * "only-with-additional-guarantee" argument while showing loading, and it also subscribes to all
 * dealers stored in the database. Each database emission is reordered so that the dealer whose id
 * equals favoriteDealerId comes first, and the view is told whether that dealer was found.
 */
package ru.bralator.service.presentation.presenters.dealers

import android.content.Context
import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.models.dealer.Dealer
import ru.bralator.service.domain.repositories.DealersRepository
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.dealers.DealersView

@PresenterScope
@InjectViewState
class DealersPresenter @Inject constructor(
    context: Context,
    private val dealersRepository: DealersRepository
) : BasePresenter<DealersView>(context) {
    companion object {
        const val LOG_TAG = "DealersPresenter"
    }

    /**
     * Compared with dealer ids on each database emission; a change takes effect only on the next
     * emission.
     */
    var favoriteDealerId = 0L
    /**
     * Set by findFavoriteDealer just before showDealers reads it, so the flag always matches the
     * list passed.
     */
    private var isFavoriteDealerFound = false
    var chosenDealer: Dealer? = null

    override fun onFirstViewAttach() {
        getDealers()
        listenDealers()
    }

    private fun getDealers() {
        dealersRepository
            .getDealersFromApiAndSave(null, "only-with-additional-guarantee")
            .compose(async())
            .doOnSubscribe { viewState.showLoading() }
            .subscribe({
                viewState.hideLoading()
                logW(LOG_TAG, "dealers update completed")
            }, {
                viewState.hideLoading()
                logW(LOG_TAG, "Failed to update dealers", it)
                // Unlike the map screen, a failed refresh here shows the default toast.
                processError(it, BasePresenter.HowToProcess.DEFAULT_TOAST)
            })
    }

    private fun listenDealers() {
        dealersRepository.listenAllDealersInDb()
            .compose(asyncFlowable())
            .subscribe({
                // Hidden on every database emission, so cached dealers can end the loading state
                // before the API refresh finishes.
                viewState.hideLoading()
                // Arguments are evaluated left to right, so findFavoriteDealer updates the flag
                // before it is read.
                viewState.showDealers(findFavoriteDealer(it), isFavoriteDealerFound)
            }, {
                viewState.hideLoading()
                logW(LOG_TAG, "Failed to update dealers", it)
                processError(it, BasePresenter.HowToProcess.DEFAULT_TOAST)
            })
    }

    private fun findFavoriteDealer(dealers: List<Dealer>): List<Dealer> {
        val favoriteDealer = dealers.find { it.id == favoriteDealerId }
        return if (favoriteDealer == null) {
            isFavoriteDealerFound = false
            dealers
        } else {
            isFavoriteDealerFound = true
            // For example, ids [3, 7, 9] with favorite 7 become [7, 3, 9]; the other dealers keep
            // their order.
            listOf(favoriteDealer) + dealers.filter { it.id != favoriteDealerId }
        }
    }
}
