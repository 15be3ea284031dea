/*
 * Connects ServiceEntryCompleteFragment to the MVP library's presenter handling.
 * getPresenterFields reports one field, named presenter, of type ServiceEntryCompletePresenter. To
 * create the presenter, providePresenter delegates to the fragment's own providePresenter. bind
 * then casts the presenter it receives and stores it in the fragment's presenter field.
 */
package ru.bralator.service.ui.fragments.service

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.bralator.service.presentation.presenters.service.ServiceEntryCompletePresenter

class `ServiceEntryCompleteFragment$$PresentersBinder` : PresenterBinder<ServiceEntryCompleteFragment>() {
  
  override fun getPresenterFields(): List<PresenterField<ServiceEntryCompleteFragment>> {
    val presenters = ArrayList<PresenterField<ServiceEntryCompleteFragment>>(1)
    presenters.add(presenterBinder())
    return presenters
  } 
  
  inner class presenterBinder : PresenterField<ServiceEntryCompleteFragment>(
      "presenter", null, ServiceEntryCompletePresenter::class.java
  ) {

    override fun bind(objectWithField: ServiceEntryCompleteFragment, presenter: MvpPresenter<*>) {
      objectWithField.presenter = presenter as ServiceEntryCompletePresenter
    }

    override fun providePresenter(objectWithField: ServiceEntryCompleteFragment): MvpPresenter<*> = objectWithField.providePresenter()
  }
}
