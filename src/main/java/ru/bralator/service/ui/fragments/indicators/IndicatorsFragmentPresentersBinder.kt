/*
 * Binds IndicatorsFragment's presenter field for Moxy: getPresenterFields returns one field
 * descriptor whose providePresenter delegates to the fragment's own providePresenter and whose
 * bind stores the result in target.presenter. The descriptor is registered under the name
 * "presenter" with a null tag.
 */
package ru.bralator.service.ui.fragments.indicators

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.bralator.service.presentation.presenters.indicators.IndicatorsPresenter

class `IndicatorsFragment$$PresentersBinder` : PresenterBinder<IndicatorsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<IndicatorsFragment>> {
        val list = ArrayList<PresenterField<IndicatorsFragment>>(1)
        list.add(presenterBinder())
        return list
    }

    inner class presenterBinder :
        PresenterField<IndicatorsFragment>(
            "presenter",
            null,
            IndicatorsPresenter::class.java
        ) {
        override fun bind(target: IndicatorsFragment, presenter: MvpPresenter<*>?) {
            // The cast throws ClassCastException if Moxy hands over a presenter of another type.
            target.presenter = presenter as IndicatorsPresenter
        }

        override fun providePresenter(delegated: IndicatorsFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }
}
