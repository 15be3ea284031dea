/*
 * Holds a name and an optional value for one car option, written to a Parcel as two strings in a
 * fixed order that createFromParcel reads back.
 */
package ru.bralator.service.domain.models.catalog.car

import android.os.Parcel
import android.os.Parcelable

data class CatalogCarOption(
    val name: String,
    val value: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CatalogCarOption> {
        override fun createFromParcel(parcel: Parcel): CatalogCarOption {
            // Only name is forced non-null; value may come back as null, which matches its
            // nullable type.
            return CatalogCarOption(
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CatalogCarOption?> {
            return arrayOfNulls(size)
        }
    }
}
