/*
 * Tells the Moxy MVP library how to create the single presenter of ServiceEntryDealersFragment and
 * how to attach it. getPresenterFields returns one field descriptor. Its providePresenter asks the
 * fragment to build the presenter, and its bind stores the result in the fragment's presenter
 * property.
 */
package ru.bralator.service.ui.fragments.service

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.bralator.service.presentation.presenters.service.ServiceEntryDealerPresenter

class `ServiceEntryDealersFragment$$PresentersBinder` : PresenterBinder<ru.bralator.service.ui.fragments.service.ServiceEntryDealersFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ru.bralator.service.ui.fragments.service.ServiceEntryDealersFragment>> {
      // The capacity of 1 matches the one presenter field that this fragment declares.
      val presenters = ArrayList<PresenterField<in ru.bralator.service.ui.fragments.service.ServiceEntryDealersFragment>>(1)

      presenters.add(presenterBinder())
      return presenters
    }


    /**
     * Presenter field "presenter"
     */
    inner class presenterBinder : PresenterField<ru.bralator.service.ui.fragments.service.ServiceEntryDealersFragment>("presenter", null , ServiceEntryDealerPresenter::class.java){

      override fun bind(target: ru.bralator.service.ui.fragments.service.ServiceEntryDealersFragment, presenter: MvpPresenter<*>) {
        // The cast succeeds only for a ServiceEntryDealerPresenter, such as the one returned by
        // providePresenter below; any other presenter type throws ClassCastException.
        target.presenter = presenter as ServiceEntryDealerPresenter
      }

      override fun providePresenter(delegate: ru.bralator.service.ui.fragments.service.ServiceEntryDealersFragment): MvpPresenter<*> {
        // Hands creation to the fragment's @ProvidePresenter method, so the presenter gets its DI
        // component there and not through a default constructor.
        return delegate.providePresenter()
      }
    }
}
