/*
 * Connects SuggestionsFragment's presenter field to the MVP library. getPresenterFields lists the
 * single field, and bind assigns the presenter that the library created or reused.
 * providePresenter builds a new presenter through the fragment's own providePresenter.
 */
package ru.bralator.service.ui.fragments.suggestions

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.bralator.service.presentation.presenters.suggestions.SuggestionsPresenter

class `SuggestionsFragment$$PresentersBinder` : PresenterBinder<SuggestionsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<SuggestionsFragment>> {

        val presenterFields = mutableListOf<PresenterField<SuggestionsFragment>>(
            presenterBinder()
        )
        return presenterFields

    }

    /**
     * The field name serves as the tag, and the presenter id is null.
     */
    inner class presenterBinder :
        PresenterField<SuggestionsFragment>("presenter", null, SuggestionsPresenter::class.java) {

        override fun bind(objetc: SuggestionsFragment, presenter: MvpPresenter<*>) {
            objetc.presenter = presenter as SuggestionsPresenter
        }

        override fun providePresenter(objetc: SuggestionsFragment): MvpPresenter<*> {
            return objetc.providePresenter()
        }

    }

}
