/*
 * Refreshes indicators once when the first view attaches: the repository fetches them from the API
 * and saves them, and this presenter only logs the outcome. No results go to the view from here; a
 * failure is logged and then handed to BasePresenter.processError with HowToProcess.NONE.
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
import ru.bralator.service.presentation.views.indicators.IndicatorsView

@InjectViewState
@PresenterScope
class IndicatorsPresenter @Inject constructor(
        context: Context,
        private val indicatorsRepository: IndicatorsRepository
) : BasePresenter<IndicatorsView>(context) {

    private val logTag = "IndicatorsPresenter"

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Moxy calls onFirstViewAttach once per presenter, so views that attach again do not start
        // a second request.
        requestIndicators()
    }

    private fun requestIndicators() {
        indicatorsRepository.getIndicatorsFromApiAndSave().compose(async()).subscribe({
            logW(logTag, "complete update indicators")
        }, { error ->
            logE(logTag, "Failed to update indicators", error)
            // Runs after the error is logged, so the log entry comes first whatever processError
            // does.
            processError(error, BasePresenter.HowToProcess.NONE)
        })
    }
}
