/*
 * Wires ProfileCardFragment into Moxy presenter handling with a single field, named "presenter",
 * of type ProfileCardPresenter and with a null tag. Moxy calls providePresenter to get an instance
 * from the fragment's own factory method, then bind to store it in the fragment's lateinit
 * property.
 */
package ru.bralator.service.ui.fragments.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.bralator.service.presentation.presenters.profile.ProfileCardPresenter

class `ProfileCardFragment$$PresentersBinder` : PresenterBinder<ProfileCardFragment>() {

    inner class presenterBinder : PresenterField<ProfileCardFragment>("presenter", null,
        ProfileCardPresenter::class.java) {

        override fun bind(target: ProfileCardFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter hands back a ProfileCardPresenter.
            target.presenter = presenter as ProfileCardPresenter
        }

        override fun providePresenter(delegateTarget: ProfileCardFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<ProfileCardFragment>> {
        return ArrayList<PresenterField<ProfileCardFragment>>(1).apply {
            add(presenterBinder())
        }
    }
}
