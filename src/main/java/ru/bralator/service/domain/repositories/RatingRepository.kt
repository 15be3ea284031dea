/*
 * Declares rating storage: update, add and delete calls that return Completable, and a Flowable
 * stream over the stored list.
 */
package ru.bralator.service.domain.repositories

import io.reactivex.Completable
import io.reactivex.Flowable
import ru.bralator.service.domain.models.rating.RatingModel

interface RatingRepository {
    fun updateRating(rating: RatingModel): Completable
    fun deleteRatingDb(): Completable
    fun addRatingToDb(ratingModel: RatingModel): Completable
    fun listenRatingFromDb(): Flowable<List<RatingModel>>
}
