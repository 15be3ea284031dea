/*
 * Lets Moxy create and inject the fragment's presenter. It declares a single presenter field named
 * "presenter" with no tag. Its providePresenter delegates to the fragment's @ProvidePresenter
 * method, and its bind assigns the result to the fragment's lateinit field.
 */
package ru.bralator.service.ui.fragments.catalog.filter

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.bralator.service.presentation.presenters.catalog.filter.CatalogDealersFilterPresenter

// Moxy finds this binder by its class name
class `CatalogDealersFilterFragment$$PresentersBinder` :
    PresenterBinder<CatalogDealersFilterFragment>() {
    override fun getPresenterFields():
        MutableList<PresenterField<CatalogDealersFilterFragment>> =
        mutableListOf(presenterBinder())
    inner class presenterBinder : PresenterField<CatalogDealersFilterFragment>(
        "presenter",
        null,
        CatalogDealersFilterPresenter::class.java
    ) {
        override fun bind(target: CatalogDealersFilterFragment, presenter: MvpPresenter<*>?) {
            // The cast fails if Moxy hands over any other presenter type.
            target.presenter = presenter as CatalogDealersFilterPresenter
        }

        override fun providePresenter(target: CatalogDealersFilterFragment) =
            target.providePresenter()
    }
}
