/*
 * Child graph of AppComponent that provides ContentIndicatorsPresenter and fills the @Inject
 * members of a ViewPagerContentIndicatorsFragment passed to it, sharing @PresenterScope objects
 * within one instance.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.indicators.ContentIndicatorsPresenter
import ru.bralator.service.ui.fragments.indicators.ViewPagerContentIndicatorsFragment

@PresenterScope
@Subcomponent
interface ContentIndicatorsScreenComponent {

    fun getContentIndicatorsPresenter(): ContentIndicatorsPresenter

    fun inject(viewPagerContentIndicatorsFragment: ViewPagerContentIndicatorsFragment)
}
