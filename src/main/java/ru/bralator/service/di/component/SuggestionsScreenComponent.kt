/*
 * Dagger subcomponent for the suggestions screen: inject fills the fragment's injected members,
 * and getSuggestionsPresenter returns the presenter built from the same scoped graph.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.suggestions.SuggestionsPresenter
import ru.bralator.service.ui.fragments.suggestions.SuggestionsFragment

@PresenterScope
@Subcomponent()
interface SuggestionsScreenComponent {

    fun inject(suggestionsFragment: SuggestionsFragment)

    fun getSuggestionsPresenter(): SuggestionsPresenter
}
