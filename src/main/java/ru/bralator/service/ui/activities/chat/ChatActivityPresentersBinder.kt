/*
 * Connects ChatActivity's presenter field to Moxy: it describes one field named presenter of type
 * ChatPresenter, creates the presenter through the activity's providePresenter and assigns it back
 * with bind.
 */
package ru.bralator.service.ui.activities.chat

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.bralator.service.presentation.presenters.chat.ChatPresenter

class `ChatActivity$$PresentersBinder` : PresenterBinder<ChatActivity>() {

    inner class presenterBinder : PresenterField<ChatActivity>(
            "presenter",
            null,
            ChatPresenter::class.java) {

        override fun bind(target: ChatActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ChatPresenter
        }

        override fun providePresenter(activity: ChatActivity): MvpPresenter<*> {
            return activity.providePresenter()
        }

    }

    /**
     * Returns a fresh one-element list on each call, one entry for the activity's single presenter
     * field.
     */
    override fun getPresenterFields(): List<PresenterField<ChatActivity>> {
        val arrayList = ArrayList<PresenterField<ChatActivity>>(1)
        arrayList.add(presenterBinder())
        return arrayList
    }

}
