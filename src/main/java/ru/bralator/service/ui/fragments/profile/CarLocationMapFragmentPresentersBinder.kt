/*
 * Connects the fragment's presenter field to the MVP library. getPresenterFields reports a single
 * field, named "presenter", with the type CarLocationMapPresenter. To create that presenter, the
 * library goes through the fragment's providePresenter, so the instance built by dependency
 * injection is used. It then stores the result in the lateinit field through bind.
 */
package ru.bralator.service.ui.fragments.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.bralator.service.presentation.presenters.profile.CarLocationMapPresenter

class `CarLocationMapFragment$$PresentersBinder` : PresenterBinder<CarLocationMapFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<CarLocationMapFragment>> =
        mutableListOf<PresenterField<CarLocationMapFragment>>().apply { add(presenterBinder()) }

    inner class presenterBinder : PresenterField<CarLocationMapFragment>("presenter", null, CarLocationMapPresenter::class.java) {
        override fun bind(target: CarLocationMapFragment, presenter: MvpPresenter<*>?) {
            // A presenter of any other type makes this cast throw.
            target.presenter = presenter as CarLocationMapPresenter
        }

        override fun providePresenter(delegateTarget: CarLocationMapFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
