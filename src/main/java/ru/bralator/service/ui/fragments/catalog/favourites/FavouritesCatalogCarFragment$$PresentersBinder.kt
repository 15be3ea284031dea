/*
 * Lets the Moxy library find and fill the fragment's one presenter field. getPresenterFields
 * reports a single PresenterField; its bind writes the presenter into the fragment, and its
 * providePresenter hands creation back to the fragment.
 */
package ru.bralator.service.ui.fragments.catalog.favourites

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.bralator.service.presentation.presenters.catalog.favourites.FavouritesCatalogCarPresenter

// Moxy binder: assigns the fragment's presenter field and supplies it via providePresenter()

class `FavouritesCatalogCarFragment$$PresentersBinder` : PresenterBinder<FavouritesCatalogCarFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<FavouritesCatalogCarFragment>> {
        // The capacity of 1 matches the single presenter field this fragment declares.
        val presenters = ArrayList<PresenterField<FavouritesCatalogCarFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<FavouritesCatalogCarFragment>(
            "presenter",
            null,
            FavouritesCatalogCarPresenter::class.java
            ) {
        override fun bind(target: FavouritesCatalogCarFragment, presenter: MvpPresenter<*>) {
            // This unchecked cast relies on Moxy passing the presenter that this field's
            // providePresenter created.
            target.presenter = presenter as FavouritesCatalogCarPresenter
        }

        override fun providePresenter(target: FavouritesCatalogCarFragment): MvpPresenter<*> {
            // This delegates to the fragment's @ProvidePresenter method, which builds the
            // presenter from the screen component.
            return target.providePresenter()
        }
    }
}
