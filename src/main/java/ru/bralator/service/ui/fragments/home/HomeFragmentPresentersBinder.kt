/*
 * Registers HomeFragment's presenter field with the MVP library as one field binding that creates
 * the presenter through HomeFragment.providePresenter and assigns it to the presenter property.
 */
package ru.bralator.service.ui.fragments.home

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.bralator.service.presentation.presenters.home.HomePresenter

class `HomeFragment$$PresentersBinder` : PresenterBinder<HomeFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<HomeFragment>> {
        var result: MutableList<PresenterField<HomeFragment>> = ArrayList(1)
        result.add(presenterBinder())
        return result
    }

    inner class presenterBinder : PresenterField<HomeFragment>(
        "presenter", null, HomePresenter::class.java) {

        /**
         * Assumes a non-null target and a HomePresenter; any other presenter type fails the cast.
         */
        override fun bind(target: HomeFragment?, presenter: MvpPresenter<*>?) {
            target!!.presenter = presenter as HomePresenter
        }

        override fun providePresenter(delegated: HomeFragment?): MvpPresenter<*> {
            return delegated!!.providePresenter()
        }
    }
}
