/*
 * Connects the fragment's presenter property to Moxy. It reports a single PresenterField, which
 * gets its presenter from the fragment's own providePresenter and assigns the result back to the
 * fragment.
 */
package ru.bralator.service.ui.fragments.service

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.bralator.service.presentation.presenters.service.ServiceEntrySubmitDataPresenter

// Moxy looks this binder up by the "$$PresentersBinder" class name suffix.
class `ServiceEntrySubmitDataFragment$$PresentersBinder` : PresenterBinder<ServiceEntrySubmitDataFragment>() {

    override fun getPresenterFields(): List<PresenterField<ServiceEntrySubmitDataFragment>> {
        val presenters = ArrayList<PresenterField<ServiceEntrySubmitDataFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * Registered under the field name "presenter" with no tag. bind casts the presenter it
     * receives to ServiceEntrySubmitDataPresenter before storing it.
     */
    inner class presenterBinder : PresenterField<ServiceEntrySubmitDataFragment>(
        "presenter", null, ServiceEntrySubmitDataPresenter::class.java){
        override fun bind(target: ServiceEntrySubmitDataFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ServiceEntrySubmitDataPresenter
        }

        override fun providePresenter(delegateTarget: ServiceEntrySubmitDataFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
