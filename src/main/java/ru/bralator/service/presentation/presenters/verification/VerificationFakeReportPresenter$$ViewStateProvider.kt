/*
 * Supplies the Moxy view state for the fake-report presenter, returning a new
 * VerificationFakeReportView$$State each time the library asks for one.
 */
package ru.bralator.service.presentation.presenters.verification

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.bralator.service.presentation.views.verification.`VerificationFakeReportView$$State`

class `VerificationFakeReportPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView>
        = `VerificationFakeReportView$$State`()
}
