package ru.bralator.service.domain.models.orders

/**
 * Order states as the server writes them in an order's status field, in lower case as the
 * suggestion states of the same orders service.
 */
enum class OrderStatus(val status: String) {
    OPENED("opened"),
    WORKING("working"),
    PROCESSING("processing"),
    CLOSED("closed")
}
