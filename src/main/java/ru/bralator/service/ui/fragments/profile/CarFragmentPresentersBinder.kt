package ru.bralator.service.ui.fragments.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.bralator.service.presentation.presenters.profile.CarPresenter

/**
 * Tells Moxy which presenter fields CarFragment holds and how to create and assign them.
 */
class `CarFragment$$PresentersBinder` :
        PresenterBinder<CarFragment>() {

    inner class presenterBinder : PresenterField<CarFragment>(
            "presenter",
            null,
            CarPresenter::class.java
    ) {

        override fun bind(target: CarFragment, presenter: MvpPresenter<*>) {
            // This cast holds because providePresenter returns a CarPresenter.
            target.presenter = presenter as CarPresenter
        }

        override fun providePresenter(delegateTarget: CarFragment): MvpPresenter<*> {
            // Goes through the fragment's own factory so the presenter gets its component
            // attached.
            return delegateTarget.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<CarFragment>> {
        return mutableListOf<PresenterField<CarFragment>>(presenterBinder())
    }

}
