/*
 * Binds the fragment's presenter for the Moxy MVP library. getPresenterFields lists one
 * PresenterField named "presenter" of type QrCodePresenter. Its providePresenter delegates to the
 * fragment's @ProvidePresenter method, and bind casts the result and writes it into the fragment's
 * lateinit field.
 */
package ru.bralator.service.ui.fragments.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.bralator.service.presentation.presenters.profile.QrCodePresenter

class `QrCodeFragment$$PresentersBinder` : PresenterBinder<QrCodeFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<QrCodeFragment>> = mutableListOf(

        presenterBinder(),
    )

    inner class presenterBinder : PresenterField<QrCodeFragment>(
        "presenter",
        null,
        QrCodePresenter::class.java,
    ) {
        override fun bind(target: QrCodeFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as QrCodePresenter
        }

        override fun providePresenter(delegated: QrCodeFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }

    }

}
