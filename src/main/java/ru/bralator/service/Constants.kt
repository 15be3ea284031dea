/*
 * Holds app-wide values: base addresses for the backend, image storage, identity provider and chat
 * socket, date patterns for reading backend timestamps and showing dates, and sort and filter keys
 * sent as request values. Several URLs are built from other constants by string templates, so
 * changing a base or the client id changes every address built from it. Everything here is a
 * compile-time const except APP_LOCALE and FEEDBACK_SALT, which are plain vals, and getStoreLink,
 * the only function.
 */
package ru.bralator.service

import java.util.Locale

object Constants {

    const val DATABASE_NAME = "volkswagen"

    const val API_URL = "https://api.app.example/"

    /* BackEnd Image URLs */
    private const val CDN_API_STATIC_URL = "https://cdn.static.example/"
    /**
     * Both option-image bases end with a slash, so callers append a file name directly.
     */
    const val ABH_FEATURE_ICON_URL = "${CDN_API_STATIC_URL}vw0/avn/option_images/icons/s/"
    const val ABH_FEATURE_INFO_IMAGE_URL = "${CDN_API_STATIC_URL}vw0/avn/option_images/images/"
    const val HOMEPAGE_IMAGE_URL = "${CDN_API_STATIC_URL}vw0/95ec93f1-b2c1-11e9-ba31-ace2d34ce106-vw-homepage"

    /* IDP */
    const val IDP_URL = "https://idp.example/auth/realms/vw"
    const val IDP_CLIENT_ID = "IDP_CLIENT_ID_PLACEHOLDER"
    /**
     * The client id is put in both the referrer query value and, below, the redirect scheme, so
     * these two stay in step with IDP_CLIENT_ID.
     */
    const val IDP_EDIT_PROFILE_URL = "https://idp.example/auth/realms/vw/account?themeid=volkswagen&referrer=$IDP_CLIENT_ID"
    const val IDP_REDIRECT_URI = "$IDP_CLIENT_ID://redirect"
    const val IDP_THEME = "volkswagen"

    const val API_STATIC_URL = "https://static.example/"
    const val PERSONAL_DATA_CONSENT_URL = "${API_STATIC_URL}html-vw-data-consent/legal.html"
    const val API_GET_IP = "https://ip.example/"
    const val API_DISA_CHAT_URL = "https://chat.rt.example/"
    const val API_DISA_CHAT_SOKET_URL = "wss://chat.rt.example/"
    const val API_VERSION = "0.0.1"

    const val API_VERSION_HTTP_ERROR_CODE = 410

    /**
     * The quoted 'Z' is literal text, not a zone field, so the pattern matches the trailing Z but
     * parses no offset; the chat variant adds milliseconds.
     */
    const val BACKEND_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    const val BACKEND_DATE_FORMAT_DISA = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    const val CLIENT_DATE_FORMAT = "dd.MM.yyyy"
    const val CLIENT_DATE_TIME_FORMAT = "HH:mm"
    const val CLIENT_TELEMATICS_CAR_LOCATION_FORMAT = "dd.MM HH:mm"
    const val CLIENT_DATE_FORMAT_WITHOUT_DAY = "MM.yyyy"
    const val MONTH_TIME_FORMAT = "MM"
    /**
     * LLLL is the stand-alone full month name; with APP_LOCALE it yields the nominative Russian
     * month.
     */
    const val MONTH_TIME_FORMAT_STRING = "LLLL"
    const val YEAR_TIME_FORMAT = "yyyy"

    const val MOBILE_PLATFORM = "android"

    val APP_LOCALE = Locale("ru")

    const val CALL_CENTER_PHONE_NUMBER = "88003330300"
    const val APP_DEFAULT_PHONE_PREFIX = "+7 "
    const val APP_DEFAULT_REGION = "RU"

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000, which still fits in an Int.
     */
    const val MILLISECONDS_IN_24_HOURS = 86400000

    const val PERSONAL_CATEGORY_ID = "pkw"
    const val COMMERCIAL_CATEGORY_ID = "nfz"

    const val FILTER_ENGINE_POWER_MAX = 200
    const val FILTER_ENGINE_POWER_MIN = 150

    const val ORDER_BY_DISTANCE = "distance"
    const val ORDER_BY_PRICE = "final_price"
    const val ORDER_BY_DEFAULT = "default_sort"
    const val SORT_BUTTON_STATE_DEFAULT = "default"
    const val SORT_BUTTON_STATE_ASC = "asc"
    const val SORT_BUTTON_STATE_DESC = "desc"

    /**
     * 1024 × 1024 × 10 = 10,485,760 bytes, i.e. 10 MiB.
     */
    const val MAX_UPLOAD_FILE_SIZE = 1024*1024*10

    const val MINIMAL_CARS_TO_COMPARE_COUNT = 2

    const val GUARANTY_INFO_URL = "https://www.maker.example/ru/service/manufacturer-warranty.html"

    val FEEDBACK_SALT = "FEEDBACK_SALT_PLACEHOLDER"

    /**
     * Appends the package name as the id query value of the store page link.
     */
    fun getStoreLink(packageName: String) = "https://play.google.com/store/apps/details?id=$packageName"

    const val YANDEX_PLUS_ACTIVATE_CODE = "https://plus.yandex.ru/gift?code="
}
