/*
 * Holds one dealer record from a catalog offers response, filled in by Gson. Each @SerializedName
 * ties a snake_case JSON key to a camelCase property. Every property is nullable, so a key missing
 * from the JSON leaves its property null instead of failing the parse, and callers must check each
 * value before use. Nested opening times arrive as CommercialWorkHour entries.
 */
package ru.bralator.service.data.dto.catalog.offers

import com.google.gson.annotations.SerializedName

/**
 * Latitude, longitude and distance are typed as Number so that either integer or decimal JSON
 * values parse. The payment and reservation fields are Int. The phones, emails and workHours lists
 * may themselves be null, and individual workHours entries may be null too.
 */
data class CommercialDealer(
    @SerializedName("address")
    val address: String?,
    @SerializedName("bank_name")
    val bankName: String?,
    @SerializedName("bik")
    val bik: String?,
    @SerializedName("checking_account")
    val checkingAccount: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("code")
    val code: String?,
    @SerializedName("correspondent_account")
    val correspondentAccount: String?,
    @SerializedName("distance")
    val distance: Number?,
    @SerializedName("dwa")
    val dwa: Boolean?,
    @SerializedName("emails")
    val emails: List<String>?,
    @SerializedName("inn")
    val inn: String?,
    @SerializedName("kpp")
    val kpp: String?,
    @SerializedName("latitude")
    val latitude: Number?,
    @SerializedName("legal_address")
    val legalAddress: String?,
    @SerializedName("longitude")
    val longitude: Number?,
    @SerializedName("max_payment")
    val maxPayment: Int?,
    @SerializedName("max_payment_sum")
    val maxPaymentSum: Int?,
    @SerializedName("max_price_rate")
    val maxPriceRate: Int?,
    @SerializedName("min_payment")
    val minPayment: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("ogrn")
    val ogrn: String?,
    @SerializedName("organization_name")
    val organizationName: String?,
    @SerializedName("payment_provider")
    val paymentProvider: String?,
    @SerializedName("phones")
    val phones: List<String>?,
    @SerializedName("reservation_interval")
    val reservationInterval: Int?,
    @SerializedName("reservation_interval_pickup")
    val reservationIntervalPickup: Int?,
    @SerializedName("reservation_interval_prepayed")
    val reservationIntervalPrepayed: Int?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("work_hours")
    val workHours: List<CommercialWorkHour?>?,
    @SerializedName("zip")
    val zip: String?
)
