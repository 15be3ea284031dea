package ru.bralator.service.domain.models.profile

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The signed-in user. carList is filled only where the garage cars are joined in; a user read on
 * its own has an empty list.
 */
@Parcelize
data class User(
    val id: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val phone: String,
    val carList: List<GarageUserCars> = emptyList()
) : Parcelable
