/*
 * Connects the fragment to Moxy's presenter handling. It reports one presenter field, named
 * "presenter". The binder stores a given presenter into the fragment's presenter property, and it
 * gets a new instance by calling the fragment's own providePresenter.
 */
package ru.bralator.service.ui.fragments.catalog.car

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.bralator.service.presentation.presenters.catalog.car.CatalogCompareCarsPresenter

class `CatalogCompareCarsFragment$$PresentersBinder` : PresenterBinder<CatalogCompareCarsFragment>() {

    override fun getPresenterFields(): List<PresenterField<CatalogCompareCarsFragment>> {
        val presenters = ArrayList<PresenterField<CatalogCompareCarsFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<CatalogCompareCarsFragment>(
        "presenter",
        null,
        CatalogCompareCarsPresenter::class.java
    ) {

        override fun bind(target: CatalogCompareCarsFragment, presenter: MvpPresenter<*>) {
            // The cast expects Moxy to pass the CatalogCompareCarsPresenter created for this
            // field.
            target.presenter = presenter as CatalogCompareCarsPresenter
        }

        override fun providePresenter(delegated: CatalogCompareCarsFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }
}
