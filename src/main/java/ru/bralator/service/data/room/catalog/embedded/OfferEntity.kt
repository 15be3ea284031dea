/*
 * Holds one catalog offer as a mutable data class (vehicle identifiers, prices, dealer contacts, a
 * nested basic-info value, and sale, payment and favourite flags) alongside string constants
 * naming a table and its columns.
 */
package ru.bralator.service.data.room.catalog.embedded

/**
 * Prices are kept as strings, and dealer emails and phones each as one string, so no number or
 * list parsing happens here; generated equality and copy cover all twenty-one properties.
 */
data class OfferEntity(
    var id: String,
    var vin: String,
    var code: String,
    var modelName: String,
    var kitName: String,
    var category: String,
    var imageURL: String,
    var actualPrice: String,
    var oldPrice: String,
    var minPrice: String,
    var dealerName: String,
    var dealerAddress: String,
    var dealerCity: String,
    var dealerEmails: String,
    var dealerPhones: String,
    var dealerUrl: String,
    var basicInfo: BasicInfoEmbedded,
    var isOnSale: Boolean,
    var isOnlinePaymentAvailable: Boolean,
    var isInFavorites: Boolean,
    var totalCount: Int
) {
    /**
     * These are compile-time constants, and several differ in wording from the property names,
     * such as min_payment and in_favorite, so renaming one side never changes the other.
     */
    companion object {
        const val TABLE_NAME = "offer_entity"
        const val COLUMN_ID = "id"
        const val COLUMN_VIN = "vin"
        const val COLUMN_CODE = "code"
        const val COLUMN_MODEL_NAME = "model_name"
        const val COLUMN_KIT_NAME = "kit_name"
        const val COLUMN_CATEGORY = "category"
        const val COLUMN_IMAGE = "image"
        const val COLUMN_CURRENT_PRICE = "current_price"
        const val COLUMN_ORIGINAL_PRICE = "original_price"
        const val COLUMN_MIN_PAYMENT = "min_payment"
        const val COLUMN_DEALER_NAME = "dealer_name"
        const val COLUMN_DEALER_ADDRESS = "dealer_address"
        const val COLUMN_DEALER_CITY = "dealer_city"
        const val COLUMN_DEALER_EMAILS = "dealer_emails"
        const val COLUMN_DEALER_PHONES = "dealer_phones"
        const val COLUMN_DEALER_URL = "dealer_url"
        const val COLUMN_BASIC_INFO = "basic_info"
        const val COLUMN_IS_ON_SALE = "is_on_sale"
        const val COLUMN_ONLINE_PAYMENT = "online_payment"
        const val COLUMN_IN_FAVOURITE = "in_favorite"
        const val COLUMN_TOTAL_COUNT = "total_count"
    }
}
