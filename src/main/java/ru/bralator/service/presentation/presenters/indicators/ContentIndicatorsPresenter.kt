/*
 * Shows one category's indicators by subscribing to a repository Flowable when the first view
 * attaches and forwarding each non-empty list to the view state, with the category name taken from
 * its first item. setIndicatorCategory must run before that first attach, because listenIndicators
 * reads categoryId only once, when it subscribes; a later change does not re-subscribe. Loading is
 * shown on subscribe and hidden on every emission and on error. Empty lists, errors and completion
 * are only logged.
 */
package ru.bralator.service.presentation.presenters.indicators

import android.content.Context
import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.repositories.IndicatorsRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.indicators.ContentIndicatorsView

@InjectViewState
@PresenterScope
class ContentIndicatorsPresenter @Inject constructor(
        context: Context,
        private val indicatorsRepository: IndicatorsRepository)
    : BasePresenter<ContentIndicatorsView>(context) {

    private val logTag = "ContentIndicatorsPresenter"

    /**
     * Stays null until setIndicatorCategory is called, and is passed to the repository as it is.
     */
    private var categoryId: Long? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        listenIndicators()
    }

    private fun listenIndicators() {
        indicatorsRepository.listenIndicatorsDatabase(categoryId)
                .compose(asyncFlowable())
                .doOnSubscribe { viewState.showLoading() }
                .subscribe({ indicators ->
                    if (!indicators.isEmpty()) {
                        viewState.hideLoading()
                        viewState.showIndicators(ArrayList(indicators))
                        // The first item's category name becomes the shown title; the emptiness
                        // check above keeps index 0 valid.
                        val categoryName =indicators[0].category.name
                        viewState.showCategoryName(categoryName)
                    }
                    else {
                        viewState.hideLoading()
                        logW(logTag, "Indicator list is empty")
                    }
                }, { error ->
                    viewState.hideLoading()
                    logE(logTag, "Failed to load indicators from database", error)
                }, {
                    logW(logTag, "Load indicators from database complete")
                })
    }

    fun setIndicatorCategory(indicatorCategory: Long?) {
        categoryId = indicatorCategory
    }

}
