/*
 * Fills CatalogFragment's single presenter field. Moxy reads the field list, gets a new presenter
 * through the fragment's providePresenter, then calls bind to store it in the lateinit field.
 */
package ru.bralator.service.ui.fragments.catalog

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.bralator.service.presentation.presenters.catalog.CatalogPresenter

// Moxy locates this binder by its class name
class `CatalogFragment$$PresentersBinder` : PresenterBinder<CatalogFragment>() {
    /**
     * Describes the field named "presenter" of type CatalogPresenter, with a null tag.
     */
    inner class presenterBinder : PresenterField<CatalogFragment>(
        "presenter",
        null,
        CatalogPresenter::class.java
    ) {
        override fun bind(target: CatalogFragment, presenter: MvpPresenter<*>) {
            // Casts without a check, so it relies on providePresenter returning a
            // CatalogPresenter.
            target.presenter = presenter as CatalogPresenter
        }

        override fun providePresenter(target: CatalogFragment): MvpPresenter<*> {
            return target.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<CatalogFragment>> {
        val presenterFields = ArrayList<PresenterField<CatalogFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }
}
