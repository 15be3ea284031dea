/*
 * Connects the fragment's presenter field to the MVP library. It reports one field named
 * presenter, takes that field's instance from the fragment's own providePresenter, and writes the
 * instance back into the fragment.
 */
package ru.bralator.service.ui.fragments.dealers.map

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.bralator.service.presentation.presenters.dealers.DealersMapPresenter

class `DealersMapFragment$$PresentersBinder` : PresenterBinder<DealersMapFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<DealersMapFragment>> {
        // Capacity one, matching the single presenter field.
        val presenterFields = ArrayList<PresenterField<DealersMapFragment>>(1)
        val presenterField = presenterBinder()
        presenterFields.add(presenterField)
        return presenterFields
    }

    /** Presenter binder: class ru.bralator.service.ui.fragments.dealers.map.DealersMapFragment */
    inner class presenterBinder: PresenterField<DealersMapFragment>(
        "presenter",
        null,
        DealersMapPresenter::class.java
    ) {

        override fun bind(target: DealersMapFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if any presenter other than a DealersMapPresenter
            // is passed in.
            target.presenter = presenter as DealersMapPresenter
        }

        override fun providePresenter(delegated: DealersMapFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }
}
