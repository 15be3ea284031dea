/*
 * Carries one vehicle's telematics data: VIN, box status, two Long values, battery, mileage,
 * coordinates, phone and balance. It is made Parcelable by hand. A Parcel keeps no field names, so
 * writeToParcel and createFromParcel must walk the fields in the same order with matching types.
 * Every property has a default, so a record can be built with no data at all.
 */
package ru.bralator.service.domain.models.garage

import android.os.Parcel
import android.os.Parcelable

class Telematics(
    val vin: String = "",
    val boxStatus: BoxStatusEnum = BoxStatusEnum.NOT_FOUND,
    val ntm: Long = 0L,
    val tm: Long = 0L,
    val battery: Double = 0.0,
    val totalMileage: Double = 0.0,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val phone: String = "",
    val balance: Int = 0
) : Parcelable {
    override fun describeContents() = 0
    /**
     * This order is the contract: a new field must be written and read at the same position in
     * both methods.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(vin)
            // The status is written as its name, so createFromParcel restores it with valueOf,
            // which throws on an unknown name.
            writeString(boxStatus.name)
            writeLong(ntm)
            writeLong(tm)
            writeDouble(battery)
            writeDouble(totalMileage)
            writeDouble(latitude)
            writeDouble(longitude)
            writeString(phone)
            writeInt(balance)
        }
    }

    companion object CREATOR : Parcelable.Creator<Telematics> {
        override fun createFromParcel(parcel: Parcel) =
            Telematics(
                parcel.readString()!!,
                BoxStatusEnum.valueOf(parcel.readString()!!),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readInt()
            )

        override fun newArray(size: Int): Array<Telematics?> = arrayOfNulls(size)
    }
}
