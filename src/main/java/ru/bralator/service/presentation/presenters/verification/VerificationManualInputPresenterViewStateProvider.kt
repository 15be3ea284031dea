/*
 * Supplies the view-state holder used with VerificationManualInputPresenter: each getViewState
 * call returns a new VerificationManualInputView$$State.
 */
package ru.bralator.service.presentation.presenters.verification

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import ru.bralator.service.presentation.views.verification.`VerificationManualInputView$$State`

open class `VerificationManualInputPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `VerificationManualInputView$$State`()
    }
}
