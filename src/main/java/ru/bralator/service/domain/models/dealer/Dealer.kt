/*
 * Dealer record that can pass between Android components as a Parcelable and can work out its
 * rounded distance from a location. writeToParcel and CREATOR handle the fields in the same fixed
 * order, so a new constructor field must be written and read at the same position in both.
 */
package ru.bralator.service.domain.models.dealer

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import kotlin.math.roundToInt

data class Dealer(val id: Long,
                  val categoryId: String,
                  val name: String,
                  val address: String,
                  val latitude: Double,
                  val longitude: Double,
                  val siteUrl: String,
                  val phoneNumber: String,
                  val email: String,
                  val testDriveAccessibility: Boolean,
                  val emailAdditionalGuarantee: String = ""): Parcelable {

    /**
     * Builds a Location from the dealer coordinates, then divides the distance in metres by 1000
     * and rounds to the nearest km, so 1499 m gives 1 and 1500 m gives 2.
     */
    fun getDistanceInKm(currentLocation: Location): Int {
        val dealerLocation = Location("").apply {
            latitude = this@Dealer.latitude
            longitude = this@Dealer.longitude
        }
        return (dealerLocation.distanceTo(currentLocation) / 1000).roundToInt()
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(id)
        writeString(categoryId)
        writeString(name)
        writeString(address)
        writeDouble(latitude)
        writeDouble(longitude)
        writeString(siteUrl)
        writeString(phoneNumber)
        writeString(email)
        // The boolean is stored as 1 or 0, and reading treats any non-zero int as true.
        writeInt((if (testDriveAccessibility) 1 else 0))
        writeString(emailAdditionalGuarantee)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Dealer> = object : Parcelable.Creator<Dealer> {
            // Reads the fields in write order; each !! holds for parcels made by writeToParcel,
            // because every string field is non-null.
            override fun createFromParcel(parcel: Parcel): Dealer = Dealer(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!
            )
            override fun newArray(size: Int): Array<Dealer?> = arrayOfNulls(size)
        }
    }
}
