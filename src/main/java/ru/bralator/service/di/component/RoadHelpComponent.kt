/*
 * Child graph of AppComponent that exposes only RoadHelpPresenter and injects no members.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.roadhelp.RoadHelpPresenter

@PresenterScope
@Subcomponent()
interface RoadHelpComponent {

    fun getRoadHelpPresenter(): RoadHelpPresenter

}
