/*
 * Child graph of AppComponent for the indicators screen, which provides IndicatorsPresenter and
 * member-injects IndicatorsFragment, with @PresenterScope objects shared per instance.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.indicators.IndicatorsPresenter
import ru.bralator.service.ui.fragments.indicators.IndicatorsFragment

@PresenterScope
@Subcomponent
interface IndicatorsScreenComponent {

    fun getIndicatorsPresenter(): IndicatorsPresenter

    fun inject(indicatorsFragment: IndicatorsFragment)

}
