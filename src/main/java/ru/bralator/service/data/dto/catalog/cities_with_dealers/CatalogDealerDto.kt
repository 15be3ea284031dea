/*
 * Describes one dealer record decoded from JSON by Gson, which matches each JSON key to a property
 * through its @SerializedName string rather than the Kotlin name. A property can therefore be
 * renamed without changing the JSON it reads, but editing an annotation string stops that key from
 * being read.
 */
package ru.bralator.service.data.dto.catalog.cities_with_dealers

import com.google.gson.annotations.SerializedName

data class CatalogDealerDto(
    @SerializedName("abilities")
    val abilities: List<Ability?>?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("bank_name")
    val bankName: String?,
    @SerializedName("bik")
    val bik: String?,
    @SerializedName("brand")
    val brand: String?,
    @SerializedName("checking_account")
    val checkingAccount: String?,
    @SerializedName("city_id")
    val cityId: String?,
    @SerializedName("code")
    val code: String?,
    @SerializedName("correspondent_account")
    val correspondentAccount: String?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("dealer_id")
    val dealerId: String?,
    @SerializedName("deleted_at")
    val deletedAt: String?,
    @SerializedName("distance")
    val distance: Number?,
    @SerializedName("dwa")
    val dwa: Boolean?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("external_id")
    val externalId: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("inn")
    val inn: String?,
    @SerializedName("kpp")
    val kpp: String?,
    @SerializedName("lat")
    val lat: Number?,
    @SerializedName("legal_address")
    val legalAddress: String?,
    @SerializedName("lng")
    val lng: Number?,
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
    @SerializedName("online_payment")
    val onlinePayment: Boolean?,
    @SerializedName("organization_name")
    val organizationName: String?,
    @SerializedName("payment_provider")
    val paymentProvider: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("privacy_policy_url")
    val privacyPolicyUrl: String?,
    @SerializedName("reservation_interval")
    val reservationInterval: Int?,
    @SerializedName("reservation_interval_pickup")
    val reservationIntervalPickup: Int?,
    @SerializedName("reservation_interval_prepayed")
    val reservationIntervalPrepayed: Int?,
    @SerializedName("sort")
    val sort: Int?,
    @SerializedName("status_id")
    val statusId: String?,
    @SerializedName("updated_at")
    val updatedAt: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("zip")
    val zip: String?
)
