/*
 * Child graph of AppComponent for MainActivity, which fills the activity's injected members and
 * returns MainActivityPresenter through the oddly doubled getter name.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.main.MainActivityPresenter
import ru.bralator.service.ui.activities.MainActivity

@PresenterScope
@Subcomponent
interface MainActivityScreenComponent {

    fun inject(mainActivity: MainActivity)

    fun getMainActivityPresenterPresenter(): MainActivityPresenter

}
