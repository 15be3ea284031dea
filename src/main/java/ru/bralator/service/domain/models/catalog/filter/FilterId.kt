/*
 * Names each catalog filter kind with a fixed integer id; ids run 1 to 13 in declaration order, so
 * each equals ordinal plus one.
 */
package ru.bralator.service.domain.models.catalog.filter

enum class FilterId(val id: Int) {

    MODEL(1),
    ENG_POWER(2),
    TRANSMISSION(3),
    FUEL(4),
    DRIVE(5),
    EXTERIOR_COLOR(6),
    ONLINE_PAYMENT(7),
    CITY(8),
    DEALER(9),
    EXTERIOR_OPTIONS(10),
    COMFORT(11),
    WINTER_PACKAGE(12),
    SEAT_HEATING(13)

}
