/*
 * Supplies the view-state holder used with VerificationPresenter: each getViewState call returns a
 * new VerificationView$$State.
 */
package ru.bralator.service.presentation.presenters.verification

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import ru.bralator.service.presentation.views.verification.`VerificationView$$State`

open class `VerificationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `VerificationView$$State`()
    }
}
