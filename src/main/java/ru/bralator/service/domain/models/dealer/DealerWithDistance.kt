/*
 * Pairs a dealer with a nullable distance in kilometres.
 */
package ru.bralator.service.domain.models.dealer

data class DealerWithDistance(val dealer: Dealer, val distanceInKm: Int?) {

    /**
     * Equality and hash ignore the distance, so the same dealer at different distances counts as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DealerWithDistance) return false

        if (dealer != other.dealer) return false

        return true
    }

    override fun hashCode(): Int {
        return dealer.hashCode()
    }

}
