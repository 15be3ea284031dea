/*
 * Child graph of AppComponent for the feedback screen, which injects FeedBackFragment and provides
 * FeedBackPresenter, sharing @PresenterScope objects within one instance.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.information.FeedBackPresenter
import ru.bralator.service.ui.fragments.information.FeedBackFragment

@PresenterScope
@Subcomponent
interface FeedBackComponent {

    fun inject(feedBackFragment: FeedBackFragment)

    fun getFeedBackPresenter(): FeedBackPresenter

}
