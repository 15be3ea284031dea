/*
 * Links the fragment's presenter field to the MVP library. getPresenterFields returns one field
 * for "presenter". Its providePresenter delegates to the fragment's factory method, and bind
 * writes the created instance back into the fragment.
 */
package ru.bralator.service.ui.fragments.catalog.car

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import java.util.ArrayList

import ru.bralator.service.presentation.presenters.catalog.car.CatalogCarInfoPresenter

class `CatalogCarInfoFragment$$PresentersBinder` : PresenterBinder<CatalogCarInfoFragment>() {

    inner class presenterBinder : PresenterField<CatalogCarInfoFragment>(
            "presenter",
            null,
            CatalogCarInfoPresenter::class.java
    ) {
        override fun bind(fragment: CatalogCarInfoFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if a presenter of any other type is passed.
            fragment.presenter = presenter as CatalogCarInfoPresenter
        }

        override fun providePresenter(fragment: CatalogCarInfoFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<CatalogCarInfoFragment>> {
        val list = ArrayList<PresenterField<CatalogCarInfoFragment>>(1)
        list.add(presenterBinder())
        return list
    }
}
