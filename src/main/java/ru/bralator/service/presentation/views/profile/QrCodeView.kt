/*
 * Declares the QR code screen's Moxy view commands; SingleStateStrategy on showQrCode and
 * showLoading wipes earlier queued commands, while hideLoading and showErrorQrCode replace only an
 * older command of their own kind.
 */
package ru.bralator.service.presentation.views.profile

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.bralator.service.presentation.views.BaseView

interface QrCodeView : BaseView {

    @StateStrategyType(SingleStateStrategy::class)
    fun showQrCode(qrCode: String)

    @StateStrategyType(SingleStateStrategy::class)
    fun showLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showErrorQrCode()
}
