/*
 * Binds the presenter field of CatalogCarOrderNoPayFragment for Moxy. It lists one PresenterField,
 * named "presenter" with a null tag, which creates the presenter by calling the fragment's
 * providePresenter and then stores it into the fragment's presenter property.
 */
package ru.bralator.service.ui.fragments.catalog.car.order

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.bralator.service.presentation.presenters.catalog.car.order.CatalogCarOrderNoPayPresenter

class `CatalogCarOrderNoPayFragment$$PresentersBinder` : PresenterBinder<CatalogCarOrderNoPayFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in CatalogCarOrderNoPayFragment>> =
        mutableListOf(
            presenterBinder()
        )

    inner class presenterBinder : PresenterField<CatalogCarOrderNoPayFragment>(
        "presenter",
        null,
        CatalogCarOrderNoPayPresenter::class.java
    ) {
        // The cast throws ClassCastException if a presenter of any other type is passed.
        override fun bind(target: CatalogCarOrderNoPayFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as CatalogCarOrderNoPayPresenter
        }

        // Delegates so that the fragment's component setup runs each time a presenter is made.
        override fun providePresenter(target: CatalogCarOrderNoPayFragment): MvpPresenter<*> {
            return target.providePresenter()
        }
    }
}
