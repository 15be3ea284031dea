/*
 * Connects NewsFragment's presenter property to the MVP library by declaring one field named
 * "presenter" of type NewsPresenter. It binds an instance by casting and assigning it, and creates
 * one by calling the fragment's providePresenter.
 */
package ru.bralator.service.ui.fragments.news

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.bralator.service.presentation.presenters.news.NewsPresenter

class `NewsFragment$$PresentersBinder` : PresenterBinder<NewsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<
            NewsFragment>> = mutableListOf(presenterBinder())

    inner class presenterBinder : PresenterField<NewsFragment>(
        ("presenter"), null, NewsPresenter::class.java) {

        override fun bind(target: NewsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as NewsPresenter
        }

        override fun providePresenter(target: NewsFragment): MvpPresenter<*> = target.providePresenter()
    }
}
