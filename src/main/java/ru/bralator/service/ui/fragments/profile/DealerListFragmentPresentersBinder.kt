/*
 * Connects DealerListFragment to Moxy presenter handling by reporting one presenter field, named
 * "presenter", of type DealersPresenter, with a null tag. Moxy first asks the fragment to create
 * the presenter, then stores the result in the fragment's lateinit property.
 */
package ru.bralator.service.ui.fragments.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.bralator.service.presentation.presenters.dealers.DealersPresenter

class `DealerListFragment$$PresentersBinder` : PresenterBinder<DealerListFragment>() {

    inner class presenterBinder : PresenterField<DealerListFragment>("presenter", null, DealersPresenter::class.java) {

        override fun bind(target: DealerListFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as DealersPresenter
        }

        override fun providePresenter(delegateTarget: DealerListFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<DealerListFragment>> {
        return ArrayList<PresenterField<DealerListFragment>>(1).apply {
            add(presenterBinder())
        }
    }
}
