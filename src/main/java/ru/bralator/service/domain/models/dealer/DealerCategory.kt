/*
 * Dealer categories, each with a short string id as its code.
 */
package ru.bralator.service.domain.models.dealer

enum class DealerCategory(val id: String) {
    PERSONAL("pkw"),
    COMMERCIAL("nfz"),
}
