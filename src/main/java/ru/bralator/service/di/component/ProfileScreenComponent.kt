/*
 * Child graph of AppComponent that injects ProfileFragment and builds ProfilePresenter, with
 * @PresenterScope objects shared within one subcomponent instance.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.profile.ProfilePresenter
import ru.bralator.service.ui.fragments.profile.ProfileFragment

@PresenterScope
@Subcomponent
interface ProfileScreenComponent {

    fun inject(profileFragment: ProfileFragment)

    fun getProfilePresenter(): ProfilePresenter

}
