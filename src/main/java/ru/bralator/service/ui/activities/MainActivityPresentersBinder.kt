/*
 * Binds MainActivity's presenter for the Moxy library. It lists a single presenter field, whose
 * presenter comes from MainActivity.providePresenter and is assigned to the activity's presenter
 * property.
 */
package ru.bralator.service.ui.activities

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.bralator.service.presentation.presenters.main.MainActivityPresenter

class `MainActivity$$PresentersBinder` : PresenterBinder<MainActivity>() {

    /**
     * Describes the field named "presenter" with a null tag and the MainActivityPresenter type.
     */
    inner class presenterBinder : PresenterField<MainActivity>("presenter",
                    null,
                    MainActivityPresenter::class.java) {
        override fun providePresenter(delegate: MainActivity): MvpPresenter<*> = delegate.providePresenter()
        /**
         * The cast throws if a presenter of another type is passed.
         */
        override fun bind(target: MainActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MainActivityPresenter
        }
    }

    override fun getPresenterFields() = arrayListOf<PresenterField<in MainActivity>>().apply {
        add(presenterBinder())
    }
}
