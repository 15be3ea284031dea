/*
 * Declares the root Dagger graph of the app, assembled from AppModule, NetworkModule, DataModule
 * and AuthorizationModule. Screens reach their presenters through the plus factory methods. Each
 * of these builds a child subcomponent that can use every binding of this graph. That child also
 * keeps its own @PresenterScope objects, which live only as long as the child instance itself.
 * Apart from those factories, the graph also fills the injected members of PushMessagingService.
 */
package ru.bralator.service.di.component

import dagger.Component
import ru.bralator.service.di.module.AppModule
import ru.bralator.service.di.module.AuthorizationModule
import ru.bralator.service.di.module.DataModule
import ru.bralator.service.di.module.NetworkModule
import ru.bralator.service.services.PushMessagingService
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class, NetworkModule::class, DataModule::class, AuthorizationModule::class])
interface AppComponent {

    fun plusHomeScreenComponent(): HomeScreenComponent

    fun plusYandexWebViewComponent(): YandexWebViewComponent

    fun plusCatalogScreenComponent(): CatalogScreenComponent

    fun plusDealersScreenComponent(): DealersScreenComponent

    fun plusDealersMapScreenComponent(): DealersMapScreenComponent

    fun plusIndicatorsScreenComponent(): IndicatorsScreenComponent

    fun plusMainActivityScreenComponent(): MainActivityScreenComponent

    fun plusVerificationScreenComponent(): VerificationScreenComponent

    fun plusVerificationFakeReportScreenComponent(): VerificationFakeReportScreenComponent

    fun plusVerificationManualInputScreenComponent(): VerificationManualInputScreenComponent

    fun plusCatalogFilterScreenComponent(): CatalogFilterScreenComponent

    fun plusNewsScreenComponent(): NewsScreenComponent

    fun plusOrdersScreenComponent(): OrdersScreenComponent

    fun plusOrderCardScreenComponent(): OrderCardScreenComponent

    fun plusSuggestionsScreenComponent(): SuggestionsScreenComponent

    fun plusSuggestionCardScreenComponent(): SuggestionCardScreenComponent

    fun plusFeedBackComponent(): FeedBackComponent

    fun plusContentIndicatorsScreenComponent(): ContentIndicatorsScreenComponent

    fun plusCarScreenComponent(): CarScreenComponent

    fun plusCarLocationMapPresenterComponent(): CarLocationMapComponent

    fun plusCatalogCarInfoScreenComponent(): CatalogCarInfoScreenComponent

    fun plusFavouritesCatalogCarScreenComponent(): FavouritesCatalogCarScreenComponent

    fun plusCatalogCarOrderNoPayComponent(): CatalogCarOrderNoPayComponent

    fun plusCatalogCitiesFilterComponent(): CatalogCitiesFilterComponent

    fun plusCatalogDealersFilterComponent(): CatalogDealersFilterComponent

    fun plusQrCodeScreenComponent(): QrCodeScreenComponent

    fun plusProfileScreenComponent(): ProfileScreenComponent

    fun plusCatalogCompareCarsComponent(): CatalogCompareCarsComponent

    /**
     * Unlike the other children declared here, the chat subcomponent installs a module of its own,
     * ChatModule, whose bindings stay visible only inside that child.
     */
    fun plusChatScreenComponent(): ChatScreenComponent

    fun plusRoadHelpComponent(): RoadHelpComponent

    fun plusProfileCardComponent(): ProfileCardComponent

    fun plusRepairHistoryClosedOrdersComponent(): RepairHistoryClosedOrdersComponent

    fun plusServiceSelectTypeComponent(): ServiceSelectTypeComponent

    fun plusServiceDateAndTimeComponent(): ServiceDateAndTimeComponent

    fun plusServiceEntryDealerComponent(): ServiceEntryDealerComponent

    fun plusServiceEntryMileageComponent(): ServiceEntryMileageComponent

    fun plusServiceEntryWorkCostComponent(): ServiceEntryWorkCostComponent

    fun plusServiceEntrySubmitDataComponent(): ServiceEntrySubmitDataComponent

    fun plusServiceEntryCompleteComponent(): ServiceEntryCompleteComponent

    fun inject(pushMessagingService: PushMessagingService)

}
