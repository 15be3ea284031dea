/*
 * Binds the fragment's presenter for the Moxy MVP library. getPresenterFields returns a single
 * PresenterField named "presenter" of type YandexWebViewPresenter. Its providePresenter delegates
 * to the fragment's @ProvidePresenter method, which builds the presenter from a screen-scoped
 * component. Its bind casts the result and stores it in the fragment's lateinit field.
 */
package ru.bralator.service.ui.fragments.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.bralator.service.presentation.presenters.profile.YandexWebViewPresenter

class `YandexWebViewFragment$$PresentersBinder` : PresenterBinder<YandexWebViewFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<YandexWebViewFragment>> =
        mutableListOf(

            presenterBinder()
        )

    inner class presenterBinder : PresenterField<YandexWebViewFragment>(
        "presenter",
        null,
        YandexWebViewPresenter::class.java,
    ) {
        override fun bind(target: YandexWebViewFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as YandexWebViewPresenter
        }

        override fun providePresenter(delegated: YandexWebViewFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }

    }

}
