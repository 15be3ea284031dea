/*
 * Child graph of AppComponent for the profile card, which member-injects ProfileCardFragment and
 * provides ProfileCardPresenter from the same scoped bindings.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.profile.ProfileCardPresenter
import ru.bralator.service.ui.fragments.profile.ProfileCardFragment

@PresenterScope
@Subcomponent
interface ProfileCardComponent {

    fun inject(fragment: ProfileCardFragment)

    fun getProfileCardPresenter(): ProfileCardPresenter

}
