/*
 * Lets the MVP library find and fill RoadHelpFragment's presenter: getPresenterFields returns a
 * single field entry, whose providePresenter delegates to the fragment's providePresenter and
 * whose bind assigns the result to the fragment's presenter property.
 */
package ru.bralator.service.ui.fragments.roadhelp

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.bralator.service.presentation.presenters.roadhelp.RoadHelpPresenter

class `RoadHelpFragment$$PresentersBinder` : PresenterBinder<RoadHelpFragment>() {
    override fun getPresenterFields(): List<PresenterField<RoadHelpFragment>> {
        val presenters = ArrayList<PresenterField<RoadHelpFragment>>(1)
        presenters+=presenterBinder()
        return presenters
    }

    inner class presenterBinder : PresenterField<RoadHelpFragment>("presenter", null, RoadHelpPresenter::class.java) {
        override fun bind(target: RoadHelpFragment, presenter: MvpPresenter<*>) {
            target.presenter=presenter as RoadHelpPresenter
        }

        override fun providePresenter(delegateProvider: RoadHelpFragment) = delegateProvider.providePresenter()
    }
}
