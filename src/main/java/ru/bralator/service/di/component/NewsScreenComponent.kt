/*
 * Child graph of AppComponent that only provides NewsPresenter, with no members injection.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.news.NewsPresenter

@PresenterScope
@Subcomponent
interface NewsScreenComponent {

    fun getNewsPresenter(): NewsPresenter

}
