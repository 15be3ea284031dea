/*
 * Lets Moxy fill FeaturesFragment's presenter field. getPresenterFields returns a single field
 * description. Its providePresenter asks the fragment to build a CatalogCarInfoPresenter, and its
 * bind writes the presenter Moxy hands back into fragment.presenter.
 */
package ru.bralator.service.ui.fragments.catalog.car.features

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.bralator.service.presentation.presenters.catalog.car.CatalogCarInfoPresenter

// Moxy finds this binder by its class name, so the name must stay as it is
class `FeaturesFragment$$PresentersBinder` : PresenterBinder<FeaturesFragment>() {

    override fun getPresenterFields(): List<PresenterField<FeaturesFragment>> {
        val presenters: MutableList<PresenterField<FeaturesFragment>> = ArrayList(1)
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * "presenter" names the fragment property that this entry fills.
     */
    inner class presenterBinder : PresenterField<FeaturesFragment>(
            "presenter",
            null,
            CatalogCarInfoPresenter::class.java
    ) {

        override fun bind(fragment: FeaturesFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the presenter Moxy passes here comes from providePresenter,
            // which builds a CatalogCarInfoPresenter.
            fragment.presenter = presenter as CatalogCarInfoPresenter
        }

        override fun providePresenter(fragment: FeaturesFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }

    }

}
