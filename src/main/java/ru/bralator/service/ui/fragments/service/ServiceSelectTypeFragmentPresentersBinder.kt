/*
 * Connects the fragment's single presenter field to the MVP library: the binder reports one
 * PresenterField whose providePresenter delegates to the fragment's own providePresenter. Its bind
 * method assigns the resulting presenter to the fragment's lateinit field.
 */
package ru.bralator.service.ui.fragments.service

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.bralator.service.presentation.presenters.service.ServiceSelectTypePresenter

/**
 *     Binds the presenter field of a [ServiceSelectTypeFragment] instance.
 */
class `ServiceSelectTypeFragment$$PresentersBinder` : PresenterBinder<ServiceSelectTypeFragment>() {
    override fun getPresenterFields(): List<PresenterField<ServiceSelectTypeFragment>> {
        val presenters: MutableList<PresenterField<ServiceSelectTypeFragment>> = ArrayList(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<ServiceSelectTypeFragment>("presenter", null, ServiceSelectTypePresenter::class.java) {
        override fun bind(target: ServiceSelectTypeFragment, presenter: MvpPresenter<*>) {
            // The cast holds because this field's presenter comes from the fragment's
            // providePresenter, which returns that type.
            target.presenter = presenter as ServiceSelectTypePresenter
        }

        override fun providePresenter(delegateTarget: ServiceSelectTypeFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }

}
