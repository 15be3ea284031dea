/*
 * Tells the Moxy library how to fill the presenter field of SuggestionCardFragment.
 * getPresenterFields returns a single PresenterField. The library calls its providePresenter to
 * get a presenter from the fragment's own factory method, then calls bind to store it in the
 * field.
 */
package ru.bralator.service.ui.fragments.suggestions

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.bralator.service.presentation.presenters.suggestions.SuggestionCardPresenter

class `SuggestionCardFragment$$PresentersBinder` : PresenterBinder<SuggestionCardFragment>() {
    inner class presenterBinder :
        PresenterField<SuggestionCardFragment>("presenter", null, SuggestionCardPresenter::class.java) {
        override fun bind(target: SuggestionCardFragment, presenter: MvpPresenter<*>) {
            // The unchecked cast relies on the library passing back the presenter that
            // providePresenter created.
            target.presenter =
                presenter as SuggestionCardPresenter
        }

        override fun providePresenter(delegator: SuggestionCardFragment): MvpPresenter<*> =
            delegator.providePresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<SuggestionCardFragment>> {
        val presenters: MutableList<PresenterField<SuggestionCardFragment>> =
            ArrayList<PresenterField<SuggestionCardFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }
}
