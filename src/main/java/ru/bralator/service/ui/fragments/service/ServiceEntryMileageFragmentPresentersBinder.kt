/*
 * Lets the MVP library create the mileage fragment's presenter and inject it. getPresenterFields
 * reports one field descriptor. Its providePresenter delegates to the fragment's own factory
 * method, and its bind stores the presenter in the fragment's presenter property.
 */
package ru.bralator.service.ui.fragments.service

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.bralator.service.presentation.presenters.service.ServiceEntryMileagePresenter

class `ServiceEntryMileageFragment$$PresentersBinder` : PresenterBinder<ServiceEntryMileageFragment>() {
    override fun getPresenterFields(): List<PresenterField<ServiceEntryMileageFragment>> {
        return mutableListOf<PresenterField<ServiceEntryMileageFragment>>().apply {
            add(presenterBinder())
        }
    }

    /**
     * The name passed here matches the fragment property it fills.
     */
    inner class presenterBinder : PresenterField<ServiceEntryMileageFragment>(
        "presenter", null,
        ServiceEntryMileagePresenter::class.java
    ) {
        override fun bind(
            serviceEntryMileageFragment: ServiceEntryMileageFragment,
            presenter: MvpPresenter<*>
        ) {
            // Throws ClassCastException if the library hands over a presenter of another type.
            serviceEntryMileageFragment.presenter = presenter as ServiceEntryMileagePresenter
        }

        override fun providePresenter(serviceEntryMileageFragment: ServiceEntryMileageFragment): MvpPresenter<*> {
            return serviceEntryMileageFragment.providePresenter()
        }
    }
}
