/*
 * Child graph of AppComponent that fills HomeFragment's @Inject members and builds HomePresenter
 * from the same scoped bindings.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.home.HomePresenter
import ru.bralator.service.ui.fragments.home.HomeFragment

@PresenterScope
@Subcomponent()
interface HomeScreenComponent {

    fun inject(homeFragment: HomeFragment)

    fun getHomePresenter(): HomePresenter

}
