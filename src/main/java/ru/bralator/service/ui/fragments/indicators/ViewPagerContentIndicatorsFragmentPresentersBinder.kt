/*
 * Binds the fragment's presenter field for the Moxy delegate. getPresenterFields returns a single
 * PresenterField named "presenter", with a null tag and the ContentIndicatorsPresenter class. Its
 * providePresenter defers to the fragment's own providePresenter method. bind casts the given
 * presenter and stores it in the fragment's lateinit field.
 */
package ru.bralator.service.ui.fragments.indicators

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.bralator.service.presentation.presenters.indicators.ContentIndicatorsPresenter

class `ViewPagerContentIndicatorsFragment$$PresentersBinder` :
    PresenterBinder<ViewPagerContentIndicatorsFragment>() {

    override fun getPresenterFields(): List<PresenterField<ViewPagerContentIndicatorsFragment>> =
        arrayListOf<PresenterField<ViewPagerContentIndicatorsFragment>>().apply {
            add(presenterBinder())
        }

    inner class presenterBinder : PresenterField<ViewPagerContentIndicatorsFragment>(
        "presenter",
        null,
        ContentIndicatorsPresenter::class.java
    ) {

        override fun bind(
            target: ViewPagerContentIndicatorsFragment,
            presenter: MvpPresenter<*>
        ) {
            target.presenter = presenter as ContentIndicatorsPresenter
        }

        override fun providePresenter(delegated: ViewPagerContentIndicatorsFragment): MvpPresenter<*>? =
            delegated.providePresenter()
    }
}
