/*
 * Car model value with id, name and category id, carried through Android Parcels by writing and
 * reading the fields in one order.
 */
package ru.bralator.service.domain.models

import android.os.Parcel
import android.os.Parcelable

data class CarModel(val id: Long, val name: String, val categoryId: String = "") : Parcelable {

    companion object {

        const val DUMMY_MODEL_ID = -1L

        @JvmField
        val CREATOR = object : Parcelable.Creator<CarModel> {
            // Must read in the same order writeToParcel writes (id, name, categoryId); a null
            // string throws.
            override fun createFromParcel(source: Parcel) = CarModel(
                source.readLong(), source.readString()!!, source.readString()!!
            )

            override fun newArray(size: Int): Array<CarModel?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(name)
        writeString(categoryId)
    }

    override fun describeContents() = 0
}
