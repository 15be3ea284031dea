/*
 * Converts user data from a profile DTO or Room entities into the User domain model, and from User
 * back to UserEntity for storage. The DTO path replaces missing fields with empty strings, while
 * the entity paths copy fields as they are.
 */
package ru.bralator.service.data.mappers

import javax.inject.Inject

import ru.bralator.service.data.dto.profile.UserInfoDto
import ru.bralator.service.data.room.user.UserEntity
import ru.bralator.service.domain.models.profile.User

/**
 * Mapper class for converting User DTOs and Entities to domain models.
 */
class UserMapper @Inject constructor(
) {

    /**
     * Each null DTO field becomes an empty string, so the resulting User holds non-null strings
     * even when the response omits a field.
     */
    fun mapUserInfoDtoToUser(userInfoDto: UserInfoDto): User {
        return User(
            id = userInfoDto.id ?: "",
            firstName = userInfoDto.firstName ?: "",
            lastName = userInfoDto.lastName ?: "",
            email = userInfoDto.email ?: "",
            phone = userInfoDto.phone ?: ""
        )
    }

    fun toUserList(
        userEntityList: List<UserEntity>
    ): List<User> {

        // An empty input returns emptyList() at once; mapping it would also give an empty list.
        return if (userEntityList.isEmpty()) {
            emptyList()
        } else {
            userEntityList.map { userEntity: UserEntity ->
                mapUserEntityToUser(userEntity)
            }
        }
    }

    private fun mapUserEntityToUser(
        userEntity: UserEntity
    ): User {
        return User(
            id = userEntity.id,
            firstName = userEntity.firstName,
            lastName = userEntity.lastName,
            email = userEntity.email,
            phone = userEntity.phone
        )
    }

    /**
     * Field-for-field inverse of mapUserEntityToUser, with no defaulting.
     */
    fun mapUserToUserEntity(user: User): UserEntity {
        return UserEntity(
            id = user.id,
            firstName = user.firstName,
            lastName = user.lastName,
            email = user.email,
            phone = user.phone
        )
    }
}
