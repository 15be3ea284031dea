/*
 * Declares the Yandex web view screen's commands. startActivityForResult runs once and is not
 * replayed, while the loading and alert-dialog commands use AddToEndSingleStrategy, so each keeps
 * only its latest call and replays it on re-attach.
 */
package ru.bralator.service.presentation.views.profile

import android.content.Intent
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.bralator.service.presentation.views.BaseView

interface YandexWebviewView : BaseView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun startActivityForResult(intent: Intent, requestCode: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showErrorAlertDialog()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSuccessAlertDialog()
}
