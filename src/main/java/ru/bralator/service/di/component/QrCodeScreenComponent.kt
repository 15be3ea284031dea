/*
 * Child graph of AppComponent for the QR code screen, which fills QrCodeFragment's injected
 * members and provides QrCodePresenter.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.profile.QrCodePresenter
import ru.bralator.service.ui.fragments.profile.QrCodeFragment

@PresenterScope
@Subcomponent
interface QrCodeScreenComponent {

    fun inject(qrCodeFragment: QrCodeFragment)

    fun getQrCodePresenter(): QrCodePresenter

}
