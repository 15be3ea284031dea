/*
 * Tells the MVP library how to supply FeedBackFragment's presenter: the single field descriptor's
 * providePresenter asks the fragment for an instance, and bind stores the resulting presenter in
 * the fragment's presenter property.
 */
package ru.bralator.service.ui.fragments.information

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.bralator.service.presentation.presenters.information.FeedBackPresenter

class `FeedBackFragment$$PresentersBinder` : PresenterBinder<FeedBackFragment>() {

    /**
     * The null argument sits between the field name and the presenter class.
     */
    inner class presenterBinder : PresenterField<FeedBackFragment>(
        "presenter",
        null,
        FeedBackPresenter::class.java
    ) {
        override fun bind(target: FeedBackFragment, presenter: MvpPresenter<*>?) {
            // Casting to the non-null FeedBackPresenter type throws if the presenter is null or of
            // another class.
            target.presenter = presenter as FeedBackPresenter
        }

        override fun providePresenter(delegated: FeedBackFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<FeedBackFragment>> {
        // Each call builds a new list holding one descriptor.
        val presenters = mutableListOf<PresenterField<FeedBackFragment>>()
        presenters.add(presenterBinder())
        return presenters
    }

}
