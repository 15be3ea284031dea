package ru.bralator.service.domain.models.orders

/**
 * Order states as the server writes them in an order's status field.
 */
enum class OrderStatus(val status: String) {
    OPENED("Opened"),
    WORKING("Working"),
    PROCESSING("Processing"),
    CLOSED("Closed")
}
