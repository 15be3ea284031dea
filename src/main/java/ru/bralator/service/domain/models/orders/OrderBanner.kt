/*
 * Holds a banner's type, id and text, any of which may be null.
 */
package ru.bralator.service.domain.models.orders

data class OrderBanner(
    val type: String?, val id: String?, val text: String?
)
