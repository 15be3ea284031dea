/*
 * Converts rating rows between Room entities and domain models, mapping lists in one direction and
 * single items in the other, with values passed by position.
 */
package ru.bralator.service.data.mappers

import javax.inject.Inject
import ru.bralator.service.data.room.rating.RatingEntity
import ru.bralator.service.domain.models.rating.RatingModel

class RatingMapper @Inject constructor()  {

    fun mapToModel(entity: List<RatingEntity>): List<RatingModel> = entity.map {
            RatingModel(
                it.id,
                it.rating,
                it.lastDate
            )
        }

    /**
     * Puts isNeedPopUp into the entity's second slot, which is the slot mapToModel reads back as
     * rating.
     */
    fun mapToEntity(model: RatingModel): RatingEntity =
        RatingEntity(
            model.id,
            model.isNeedPopUp,
            model.lastDate
        )
}
