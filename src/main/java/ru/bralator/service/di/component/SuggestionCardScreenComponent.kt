/*
 * Child graph of AppComponent for a suggestion card, which fills SuggestionCardFragment's injected
 * members and provides SuggestionCardPresenter from the same scoped bindings.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.suggestions.SuggestionCardPresenter
import ru.bralator.service.ui.fragments.suggestions.SuggestionCardFragment

@PresenterScope
@Subcomponent
interface SuggestionCardScreenComponent {

    fun inject(suggestionCardFragment: SuggestionCardFragment)

    fun getSuggestionsCardPresenter(): SuggestionCardPresenter

}
