/*
 * Connects the fragment's presenter field to the MVP library: it lists that single field, has the
 * fragment's providePresenter create the instance, and assigns the created presenter back to the
 * field. This is what lets providePresenter's component setup run before onCreate reads it.
 */
package ru.bralator.service.ui.fragments.catalog.filter

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.bralator.service.presentation.presenters.catalog.filter.CatalogCitiesFilterPresenter

class `CatalogCitiesFilterFragment$$PresentersBinder` : PresenterBinder<CatalogCitiesFilterFragment>() {
    override fun getPresenterFields() = mutableListOf<PresenterField<CatalogCitiesFilterFragment>>().apply { add(presenterBinder()) }

    inner class presenterBinder : PresenterField<CatalogCitiesFilterFragment>("presenter", null, CatalogCitiesFilterPresenter::class.java) {
        override fun bind(fragment: CatalogCitiesFilterFragment, presenter: MvpPresenter<*>) {
            // The cast relies on the library passing back the presenter built by providePresenter
            // for this field.
            fragment.presenter = presenter as CatalogCitiesFilterPresenter
        }

        override fun providePresenter(fragment: CatalogCitiesFilterFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }
    }
}
