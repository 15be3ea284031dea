/*
 * Wraps the rating DAO. The listener maps each emitted entity list to models. Every write maps a
 * model to an entity and runs inside Completable.fromCallable, so nothing touches the database
 * until subscription, and DAO exceptions arrive as errors.
 */
package ru.bralator.service.data.repositories

import io.reactivex.Completable
import io.reactivex.Flowable

import ru.bralator.service.data.mappers.RatingMapper
import ru.bralator.service.data.room.Database
import ru.bralator.service.domain.models.rating.RatingModel
import ru.bralator.service.domain.repositories.RatingRepository

class RatingRepositoryImpl(
    private val database: Database,
    private val mapper: RatingMapper
) : RatingRepository {

    override fun listenRatingFromDb(): Flowable<List<RatingModel>> =
        database.ratingDao()
            .listenRating()
            .map { mapper.mapToModel(it) }

    override fun deleteRatingDb(): Completable {
        return Completable.fromCallable {
            database.ratingDao().deleteRating()
        }
    }

    override fun addRatingToDb(ratingModel: RatingModel): Completable {
        return Completable.fromCallable {
            database.ratingDao().insertRating(mapper.mapToEntity(ratingModel))
        }
    }

    override fun updateRating(rating: RatingModel): Completable {
        return Completable.fromCallable {
            // update and insertRating get the same kind of mapped entity; the DAO decides which
            // rows change.
            database.ratingDao().update(mapper.mapToEntity(rating))
        }
    }
}
