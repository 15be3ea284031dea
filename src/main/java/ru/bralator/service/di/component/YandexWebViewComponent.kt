/*
 * Dagger subcomponent for the Yandex web view screen, injecting the fragment and exposing its
 * presenter from one PresenterScope graph.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.profile.YandexWebViewPresenter
import ru.bralator.service.ui.fragments.profile.YandexWebViewFragment

@PresenterScope
@Subcomponent
interface YandexWebViewComponent {
    fun inject(yandexWebViewFragment: YandexWebViewFragment)

    fun getYandexWebViewPresenter(): YandexWebViewPresenter
}
