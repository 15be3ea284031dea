/*
 * Describes the app's backend HTTP calls as a Retrofit service: each method becomes one request
 * built from its annotations and arguments, and returns an RxJava Single for a parsed body or a
 * Completable when only success matters. Methods with a fixed path resolve it against the Retrofit
 * base URL, while those taking an @Url argument go to whatever address the caller passes.
 * Credentials are passed per call as an Authorization header string, the feedback file calls use
 * X-Secret instead, and several calls send neither. No request is made until the returned Single
 * or Completable is subscribed.
 */
package ru.bralator.service.data.api

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import ru.bralator.service.data.dto.CarModelsDto
import ru.bralator.service.data.dto.catalog.cities_with_dealers.CitiesWithDealersResponseDto
import ru.bralator.service.data.dto.catalog.favourite.FavouriteCatalogCarDto
import ru.bralator.service.data.dto.catalog.filter.FiltersDto
import ru.bralator.service.data.dto.catalog.offer.CommercialOfferResponseDto
import ru.bralator.service.data.dto.catalog.offer.PersonalOfferResponseDto
import ru.bralator.service.data.dto.catalog.offers.CommercialOffersResponseDto
import ru.bralator.service.data.dto.catalog.offers.OffersRequestDto
import ru.bralator.service.data.dto.catalog.offers.PersonalOffersResponseDto
import ru.bralator.service.data.dto.chat.MessageUnreadForOneChatDto
import ru.bralator.service.data.dto.chat.MessagesFromApiDto
import ru.bralator.service.data.dto.chat.MessagesUnreadDto
import ru.bralator.service.data.dto.dealers.DealersDto
import ru.bralator.service.data.dto.dealers.TestDriveRequestDto
import ru.bralator.service.data.dto.garage.GarageAddCarRequestDto
import ru.bralator.service.data.dto.garage.GarageCarUpdateRequestDto
import ru.bralator.service.data.dto.garage.GarageCarsDto
import ru.bralator.service.data.dto.garage.GarageModelsDto
import ru.bralator.service.data.dto.garage.GarageOneCarDto
import ru.bralator.service.data.dto.indicators.IndicatorsDto
import ru.bralator.service.data.dto.information.FeedBackConfigResponseDto
import ru.bralator.service.data.dto.information.FeedBackFileUploadResponseDto
import ru.bralator.service.data.dto.information.FeedBackRequestDto
import ru.bralator.service.data.dto.news.NewsDto
import ru.bralator.service.data.dto.news.NewsFiltersDto
import ru.bralator.service.data.dto.orders.OrderBannerDataDto
import ru.bralator.service.data.dto.orders.OrderByIdDto
import ru.bralator.service.data.dto.orders.OrdersDto
import ru.bralator.service.data.dto.profile.NotificationTokenRequestDto
import ru.bralator.service.data.dto.profile.UserInfoDto
import ru.bralator.service.data.dto.repair_history.RepairHistoryDto
import ru.bralator.service.data.dto.roadhelp.RoadHelpRequestDto
import ru.bralator.service.data.dto.roadhelp.RoadHelpResponseDto
import ru.bralator.service.data.dto.service.ServiceDefaultResponseDto
import ru.bralator.service.data.dto.service.ServiceEntryCalculationDto
import ru.bralator.service.data.dto.service.ServiceEntryDealersDto
import ru.bralator.service.data.dto.service.ServiceEntryRequestDto
import ru.bralator.service.data.dto.service.ServiceFavoriteDealerDto
import ru.bralator.service.data.dto.stats.OrderStatsDataDto
import ru.bralator.service.data.dto.suggestions.SuggestionByIdDataDto
import ru.bralator.service.data.dto.suggestions.SuggestionRequestDto
import ru.bralator.service.data.dto.suggestions.SuggestionsDto
import ru.bralator.service.data.dto.telematics.TelematicsBindDto
import ru.bralator.service.data.dto.telematics.TelematicsDto
import ru.bralator.service.data.dto.verification.VerificationConfigDto
import ru.bralator.service.data.dto.verification.VerificationFakeReportResponseDto
import ru.bralator.service.data.dto.verification.VerificationRequestDto
import ru.bralator.service.data.dto.verification.VerificationResponseDto

/**
 * Kotlin default values on these methods are filled in by Kotlin callers, not by Retrofit; a null
 * argument is dropped from the query, but an empty string is still sent as a key with an empty
 * value.
 */
interface BackendApi {

    /**
     * The address comes whole from the caller; a relative one is resolved against the base URL.
     */
    @GET
    fun getUserInfo(@Url url: String, @Header("Authorization") tokenParam: String): Single<UserInfoDto>

    /**
     * With the defaults each flag's value repeats its name, giving
     * url?include-processing=include-processing&include-dealer=include-dealer.
     */
    @GET
    fun getOrderById (
            @Url url: String,
            @Query("include-processing") includeProcessing: String = "include-processing",
            @Query("include-dealer") includeDealer: String = "include-dealer",
            @Header("Authorization") tokenParam: String
    ): Single<OrderByIdDto>

    /**
     * Defaults are empty strings, not null, so a call relying on them still sends exclude-closed=,
     * include-processing= and include-dealer= with empty values.
     */
    @GET
    fun getOrders(
            @Url url: String,
            @Query("exclude-closed") excludeClosed: String = "",
            @Query("include-processing") includeProcessing: String = "",
            @Query("include-dealer") includeDealer: String = "",
            @Header("Authorization") tokenParam: String)
            : Single<OrdersDto>

    @POST("garage/cars")
    @Headers("Accept: application/json")
    fun addGarageUserCar(
            @Header("Authorization") tokenParam: String,
            @Body garageAddCarRequestDto: GarageAddCarRequestDto): Single<GarageOneCarDto>

    /**
     * Retrofit URL-encodes the id into {id}, so an id containing a slash becomes %2F rather than a
     * new segment; the Completable completes on a 2xx status and errors otherwise, ignoring any
     * body.
     */
    @DELETE("garage/cars/{id}")
    @Headers("Accept: application/json")
    fun deleteUserCar(
            @Header("Authorization") tokenParam: String,
            @Path("id") id: String): Completable

    @GET("garage/cars")
    fun getGarageCars(
            @Header("Authorization") tokenParam: String)
            : Single<GarageCarsDto>

    /**
     * Sends the update body for the car at garage/cars/{id} and parses the reply as one car.
     */
    @PUT("garage/cars/{id}")
    @Headers("Accept: application/json")
    fun updateUserCar(
            @Header("Authorization") tokenParam: String,
            @Path("id") id: String,
            @Body garageCarUpdateRequestDto: GarageCarUpdateRequestDto): Single<GarageOneCarDto>

    /**
     * chat_ids is a single string, so several ids must already be joined by the caller before the
     * call.
     */
    @GET
    fun getChatMessagesUnread(
            @Url url: String,
            @Header("Authorization") tokenParam: String,
            @Query("chat_ids") chatIds: String
    ): Single<MessagesUnreadDto>

    /**
     * skip and limit page the results: skip 40 with limit 20 asks for items 41 to 60.
     */
    @GET
    fun getChatMessages(
            @Url url: String,
            @Header("Authorization") tokenParam: String,
            @Query("skip") skip: Int,
            @Query("limit") limit: Int
    ): Single<MessagesFromApiDto>

    @GET
    fun getMessagesUnreadForOneChat(
        @Url url: String,
        @Header("Authorization") tokenParam: String
    ): Single<MessageUnreadForOneChatDto>

    /**
     * Takes no header and no fixed path; the response is delivered as a String.
     */
    @GET
    fun getDeviceIp(@Url url: String): Single<String>

    /**
     * Posts with no body; only the status decides whether the Completable succeeds.
     */
    @POST
    fun postAccessToken(@Url url: String, @Header("Authorization") tokenParam: String): Completable

    @POST
    fun postChatMessageRead(@Url url: String, @Header("Authorization") tokenParam: String): Completable

    /**
     * Sends no Authorization header; the reply to the emergency request is parsed.
     */
    @Headers("Accept: application/json")
    @POST("emergency")
    fun postRoadHelp(@Body roadHelpRequest: RoadHelpRequestDto): Single<RoadHelpResponseDto>

    @Headers("Accept: application/json")
    @POST("testdrive")
    fun postTestDrive(@Body testDriveRequest: TestDriveRequestDto): Completable

    @GET("indicators")
    fun getIndicators(): Single<IndicatorsDto>

    @GET("feedback/config")
    fun getFeedbackConfig(): Single<FeedBackConfigResponseDto>

    @Headers("Accept: application/json")
    @POST("feedback")
    fun postFeedbackRequest(@Body feedBackRequest: FeedBackRequestDto): Completable

    @Headers("Accept: application/json")
    @Multipart
    @POST
    fun postFeedbackRequestFile(
            @Url url: String,
            @Header("X-Secret") xSecretParam: String,
            @Part file: MultipartBody.Part): Single<FeedBackFileUploadResponseDto>

    /**
     * Removes an uploaded file at the given address, using the same X-Secret header as the upload.
     */
    @DELETE
    @Headers("Accept: application/json")
    fun deleteFeedbackFile(
        @Url url: String,
        @Header("X-Secret") xSecretParam: String): Completable

    /**
     * categoryId fills the path, so "pkw" gives avn/pkw/offers/filter and "nfz" gives
     * avn/nfz/offers/filter, matching PERSONAL_CATEGORY_ID and COMMERCIAL_CATEGORY_ID in
     * Constants.
     */
    @GET("avn/{dealerCategoryId}/offers/filter")
    fun getCatalogFilters(
        @Path("dealerCategoryId") categoryId: String
    ): Single<FiltersDto>

    /**
     * Takes the same request DTO as getCommercialOffersList; only the fixed category segment and
     * response type differ, so another category needs its own method or a path parameter.
     */
    @Headers("Accept: application/json")
    @POST("avn/pkw/offers/offers")
    fun getPersonalOffersList(
        @Body offersRequestDto: OffersRequestDto
    ): Single<PersonalOffersResponseDto>

    @Headers("Accept: application/json")
    @POST("avn/nfz/offers/offers")
    fun getCommercialOffersList(
        @Body offersRequestDto: OffersRequestDto
    ): Single<CommercialOffersResponseDto>

    /**
     * type fills the category segment in the same way as getCatalogFilters.
     */
    @GET("avn/{type}/offers/cities")
    fun getCatalogCitiesWithDealers(
        @Path("type") type: String
    ): Single<CitiesWithDealersResponseDto>

    /**
     * A null categoryId drops category_id, withForeign is sent as true or false, and
     * withAdditionalGuarantee is sent as given, even when empty.
     */
    @GET("dealers")
    fun getDealers(
        @Query("category_id") categoryId: String?,
        @Query("with_foreign") withForeign: Boolean,
        @Query("only-with-additional-guarantee") withAdditionalGuarantee: String
    ): Single<DealersDto>

    /**
     * Adding and removing a favourite share this path and the same dealer and vin pair and differ
     * only in HTTP verb.
     */
    @POST("avn/{dealerCategoryId}/personal/favorite")
    fun postFavouriteCatalogCar(@Header("Authorization") tokenParam: String,
                                @Path("dealerCategoryId") dealerCategoryId: String,
                                @Query("dealer") dealer: String,
                                @Query("vin") vin: String
    ): Completable

    @DELETE("avn/{dealerCategoryId}/personal/favorite")
    fun deleteFavouriteCatalogCar(@Header("Authorization") tokenParam: String,
                                  @Path("dealerCategoryId") dealerCategoryId: String,
                                  @Query("dealer") dealer: String,
                                  @Query("vin") vin: String
    ): Completable

    /**
     * The leading slash resolves the path from the host root, discarding any path segment in the
     * base URL; getRepairHistory behaves the same.
     */
    @GET("/avn/favorites")
    fun getFavouriteCars(@Header("Authorization") tokenParam: String
    ): Single<FavouriteCatalogCarDto>

    /**
     * The argument named filterId fills the {offerId} segment.
     */
    @GET("avn/nfz/offers/offers/{offerId}")
    fun getCommercialOffer(
        @Path("offerId") filterId: String
    ): Single<CommercialOfferResponseDto>

    @GET("avn/pkw/offers/offers/{offerId}")
    fun getPersonalOffer(
        @Path("offerId") filterId: String
    ): Single<PersonalOfferResponseDto>

    @GET("models")
    fun getCarModels(): Single<CarModelsDto>

    /**
     * Unlike getCarModels, the garage model list needs the Authorization header.
     */
    @GET("garage/models")
    fun getGarageModels(
        @Header("Authorization") tokenParam: String
    ): Single<GarageModelsDto>

    @POST
    @Headers("Accept: application/json")
    fun postPushNotificationToken(
        @Url url: String,
        @Header("Authorization") tokenParam: String,
        @Body notificationTokenRequestDto: NotificationTokenRequestDto
    ): Completable

    /**
     * Only the address is sent; unlike postPushNotificationToken there is no Authorization header
     * or body.
     */
    @DELETE
    @Headers("Accept: application/json")
    fun deletePushNotificationToken(
        @Url url: String
    ): Completable

    @GET
    fun getSuggestions(
        @Header("Authorization") tokenParam: String,
        @Url url: String
    ): Single<SuggestionsDto>

    @GET
    fun getSuggestionById(
        @Header("Authorization") tokenParam: String,
        @Url url: String
    ): Single<SuggestionByIdDataDto>

    @POST
    @Headers("Accept: application/json")
    fun postSuggestionById(
        @Url url: String,
        @Header("Authorization") tokenParam: String,
        @Body suggestionRequestDto: SuggestionRequestDto
    ): Single<SuggestionByIdDataDto>

    @GET
    fun getOrderBanner (
        @Url url: String,
        @Header("Authorization") tokenParam: String
    ): Single<OrderBannerDataDto>

    /**
     * Every null filter is left out of the query: minNewsId null, limitNews 10 and newsMonth 3
     * with the rest null give news?limit=10&month=3.
     */
    @GET("news")
    fun getNews(@Query("min_news_id") minNewsId: Long?,
                @Query("limit") limitNews: Int,
                @Query("type") newsType: String?,
                @Query("year") newsYear: Int?,
                @Query("month") newsMonth: Int?,
                @Query("car_type") carType: String?,
                @Query("car_model") carModel: String?
    ): Single<NewsDto>

    @GET("news/filters")
    fun getNewsFilters(): Single<NewsFiltersDto>

    /**
     * The car id is URL-encoded into the path, and the leading slash makes it root-relative.
     */
    @GET("/garage/cars/{id}/repair-history")
    fun getRepairHistory(@Path("id") id: String,
                         @Header("Authorization") tokenParam: String
    ): Single<RepairHistoryDto>

    /**
     * The VIN goes in the query string, not the path.
     */
    @GET("telematic/metrics")
    fun getTelematics(@Header("Authorization") tokenParam: String,
                        @Query("vin") vinNumber: String
    ): Single<TelematicsDto>

    @Multipart
    @POST("verification/report")
    fun postVerificationFakeReport(
            @Header("Authorization") tokenParam: String,
            @PartMap map: Map<String, @JvmSuppressWildcards RequestBody>,
            @Part fileBillImage: MultipartBody.Part,
            @Part fileProductImage: MultipartBody.Part
    ): Single<VerificationFakeReportResponseDto>

    /**
     * The code to check travels in the JSON body, and the server's verdict is parsed from the
     * reply.
     */
    @Headers("Accept: application/json")
    @POST("verification")
    fun postVerificationCode(
            @Header("Authorization") tokenParam: String,
            @Body verificationRequestDto: VerificationRequestDto
    ): Single<VerificationResponseDto>

    @GET("verification/config")
    fun getVerificationConfig(@Header("Authorization") tokenParam: String
    ): Single<VerificationConfigDto>

    /**
     * Sets the favourite dealer for the car named by id; the dealer goes in the body.
     */
    @Headers("Accept: application/json")
    @POST("garage/cars/{id}/favorite-dealer")
    fun setFavoriteDealer(
            @Header("Authorization") tokenParam: String,
            @Path("id") id: String,
            @Body body: ServiceFavoriteDealerDto
    ): Single<ServiceDefaultResponseDto>

    @Headers("Accept: application/json")
    @POST("maintenance/request")
    fun makeServiceEntryRequest(
            @Header("Authorization") tokenParam: String,
            @Body body: ServiceEntryRequestDto
    ): Single<ServiceDefaultResponseDto>

    /**
     * All four query values are non-null, so every request carries kit_code, dealer, range and
     * purchase_date.
     */
    @GET("maintenance/calculation")
    fun getServiceEntryCalculation (
            @Query("kit_code") kitCode: String,
            @Query("dealer") dealerCode: String,
            @Query("range") range: Int,
            @Query("purchase_date") purchaseDate: String,
            @Header("Authorization") tokenParam: String
    ): Single<ServiceEntryCalculationDto>

    /**
     * latitude and longitude default to null and are then omitted; because tokenParam follows
     * them, a Kotlin call that skips the coordinates must pass the token by name.
     */
    @GET("maintenance/dealers/calculation")
    fun getServiceEntryDealers (
        @Query("kit_code") kitCode: String,
        @Query("range") range: Int,
        @Query("purchase_date") purchaseDate: String,
        @Query("latitude") latitude: Double? = null,
        @Query("longitude") longitude: Double? = null,
        @Header("Authorization") tokenParam: String
    ): Single<ServiceEntryDealersDto>

    /**
     * Same rule as getServiceEntryDealers: without coordinates the query is empty and the token
     * must be passed by name.
     */
    @GET("maintenance/dealers")
    fun getServiceShortDealers(
            @Query("latitude") latitude: Double? = null,
            @Query("longitude") longitude: Double? = null,
            @Header("Authorization") tokenParam: String
    ): Single<ServiceEntryDealersDto>

    @GET("orders/stats")
    @Headers("Accept: application/json")
    fun getOrderStats(@Header("Authorization") tokenParam: String): Single<OrderStatsDataDto>

    /**
     * Activation needs only the car id in the path; no body is sent and only the status is
     * checked.
     */
    @POST("garage/cars/{id}/plus/activate")
    @Headers("Accept: application/json")
    fun postYandexActivated(@Header("Authorization") tokenParam: String,
                               @Path("id") id: String
    ): Completable

    /**
     * The binding data travels in the body, and the Completable ignores the reply body.
     */
    @POST("telematic/binding")
    fun bindTelematics(@Header("Authorization") tokenParam: String,
                       @Body telematicsRequest: TelematicsBindDto
    ): Completable
}
