/*
 * Tells the MVP library how to fill the fragment's presenter field. getPresenterFields returns a
 * single field descriptor. Its providePresenter asks the fragment to build a
 * CatalogFilterPresenter, and its bind stores the instance the library passes in into the
 * fragment's presenter property.
 */
package ru.bralator.service.ui.fragments.catalog.filter

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.bralator.service.presentation.presenters.catalog.filter.CatalogFilterPresenter

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "PropertyName", "PrivatePropertyName", "FunctionName", "UNUSED_PARAMETER", "ClassName")
class `CatalogFilterFragment$$PresentersBinder` : PresenterBinder<CatalogFilterFragment>() {

    override fun getPresenterFields(): List<PresenterField<CatalogFilterFragment>> {
        val presenters = ArrayList<PresenterField<CatalogFilterFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * The descriptor names the target field "presenter" and declares CatalogFilterPresenter as the
     * class it holds.
     */
    inner class presenterBinder: PresenterField<CatalogFilterFragment>("presenter", null, CatalogFilterPresenter::class.java) {

        override fun bind(target: CatalogFilterFragment, presenter: MvpPresenter<*>) {
            // The cast only succeeds for a CatalogFilterPresenter instance; any other presenter
            // type would throw ClassCastException here.
            target.presenter = presenter as CatalogFilterPresenter
        }

        override fun providePresenter(delegateProvider: CatalogFilterFragment): MvpPresenter<*> = delegateProvider.providePresenter()
    }

}
