/*
 * Carries the engine, transmission and drive-type details of a catalog car and serializes them as
 * a Parcelable. The Parcel layout is positional: an engineName string, an enginePower int, then
 * four strings, and createFromParcel must read them in exactly that sequence.
 */
package ru.bralator.service.domain.models.catalog.car

import android.os.Parcel
import android.os.Parcelable

data class CatalogCarSpecification(
    val engineName: String,
    val enginePower: Int,
    val engineType: String,
    val transmissionStep: String,
    val transmissionType: String,
    val wheelDriveType: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(engineName)
        // This int sits between strings, so moving this write without moving the matching readInt
        // would shift every field after it.
        parcel.writeInt(enginePower)
        parcel.writeString(engineType)
        parcel.writeString(transmissionStep)
        parcel.writeString(transmissionType)
        parcel.writeString(wheelDriveType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CatalogCarSpecification> {
        override fun createFromParcel(parcel: Parcel): CatalogCarSpecification {
            // All five strings are asserted non-null, so a null in any of them throws while
            // reading.
            return CatalogCarSpecification(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CatalogCarSpecification?> {
            return arrayOfNulls(size)
        }
    }
}
