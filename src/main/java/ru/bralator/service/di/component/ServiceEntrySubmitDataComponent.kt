/*
 * Child graph of AppComponent that injects ServiceEntrySubmitDataFragment and returns
 * ServiceEntrySubmitDataPresenter, with @PresenterScope objects shared within one instance.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.service.ServiceEntrySubmitDataPresenter
import ru.bralator.service.ui.fragments.service.ServiceEntrySubmitDataFragment

@PresenterScope
@Subcomponent
interface ServiceEntrySubmitDataComponent {

    fun inject(fragment: ServiceEntrySubmitDataFragment)

    fun getPresenter(): ServiceEntrySubmitDataPresenter

}
