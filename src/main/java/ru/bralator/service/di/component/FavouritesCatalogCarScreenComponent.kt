/*
 * Child graph of AppComponent whose inject method fills the @Inject members of a
 * FavouritesCatalogCarPresenter handed to it, while the getter returns one that Dagger builds.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.catalog.favourites.FavouritesCatalogCarPresenter

@PresenterScope
@Subcomponent()
interface FavouritesCatalogCarScreenComponent {

    fun inject(favouritesCatalogCarPresenter: FavouritesCatalogCarPresenter)

    fun getFavouritesCatalogCarPresenter(): FavouritesCatalogCarPresenter

}
