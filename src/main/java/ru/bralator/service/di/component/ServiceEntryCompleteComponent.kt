/*
 * Child graph of AppComponent that fills ServiceEntryCompleteFragment's injected members and
 * returns ServiceEntryCompletePresenter through a generically named getPresenter.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.service.ServiceEntryCompletePresenter
import ru.bralator.service.ui.fragments.service.ServiceEntryCompleteFragment

@PresenterScope
@Subcomponent
interface ServiceEntryCompleteComponent {

    fun inject(fragment: ServiceEntryCompleteFragment)

    fun getPresenter(): ServiceEntryCompletePresenter

}
