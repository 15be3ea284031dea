/*
 * Holds the data of a service entry request (contact fields, dealer details, date and type,
 * mileage values and three lists of integer ids) and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens every property in a fixed order, and CREATOR.createFromParcel
 * reads them back in that same order into the constructor. The two methods must stay in step:
 * adding, removing or reordering a property in one without the other shifts every later read.
 */
package ru.bralator.service.domain.models.service

import android.os.Parcel
import android.os.Parcelable

/**
 * All properties are non-null with defaults, so an instance built with no arguments can always be
 * written.
 */
data class ServiceEntryRequestModel(
    var carId: String = "",
    var isOwner: Boolean = true,
    var firstName: String = "",
    var lastName: String = "",
    var phone: String = "",
    var dealerCode: String = "",
    var reason: String = "",
    var comment: String = "",
    var date: String = "",
    var type: String = ServiceEnum.SERVICE.typeName,
    var range: Int = 0,
    var purchaseDate: String = "",
    var main: List<Int> = emptyList(),
    var additional: List<Int> = emptyList(),
    var offers: List<Int> = emptyList(),
    var carModelName: String = "",
    var vin: String = "",
    var cost: String = "",
    var dealerAddress: String = "",
    var dealerPhone: String = "",
    var dealerName: String = "",
    var dealerCity: String = "",
    var isDealerChanged : Boolean = false,
    var maxMileage: Int = 0,
    var isPossibleMainFlow: Boolean = false
) : Parcelable {

    /**
     * Write order here is the exact order createFromParcel consumes; it matches the constructor's
     * parameter order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(carId)
        // Parcel has no plain boolean field here, so true is stored as 1 and false as 0, and read
        // back as any nonzero value meaning true.
        parcel.writeInt(if (isOwner) 1 else 0)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(phone)
        parcel.writeString(dealerCode)
        parcel.writeString(reason)
        parcel.writeString(comment)
        parcel.writeString(date)
        parcel.writeString(type)
        parcel.writeInt(range)
        parcel.writeString(purchaseDate)
        // Each list is written as its size followed by its elements, so main of [3, 7] becomes the
        // ints 2, 3, 7.
        parcel.writeInt(main.size)
        main.forEach { parcel.writeInt(it) }
        parcel.writeInt(additional.size)
        additional.forEach { parcel.writeInt(it) }
        parcel.writeInt(offers.size)
        offers.forEach { parcel.writeInt(it) }
        parcel.writeString(carModelName)
        parcel.writeString(vin)
        parcel.writeString(cost)
        parcel.writeString(dealerAddress)
        parcel.writeString(dealerPhone)
        parcel.writeString(dealerName)
        parcel.writeString(dealerCity)
        parcel.writeInt(if (isDealerChanged) 1 else 0)
        parcel.writeInt(maxMileage)
        parcel.writeInt(if (isPossibleMainFlow) 1 else 0)
    }

    /**
     * Zero declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ServiceEntryRequestModel> {
        override fun createFromParcel(parcel: Parcel): ServiceEntryRequestModel {
            // Arguments are positional, so each read must line up with the matching write.
            return ServiceEntryRequestModel(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                ArrayList<Int>().apply {
                    // The first readInt gives the count, then exactly that many ints are read; a
                    // count of 0 yields an empty list.
                    repeat(parcel.readInt()) { add(parcel.readInt()) }
                },
                ArrayList<Int>().apply {
                    repeat(parcel.readInt()) { add(parcel.readInt()) }
                },
                ArrayList<Int>().apply {
                    repeat(parcel.readInt()) { add(parcel.readInt()) }
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        /**
         * Supplies typed arrays for Parcel when it reads arrays of this model.
         */
        override fun newArray(size: Int): Array<ServiceEntryRequestModel?> {
            return arrayOfNulls(size)
        }
    }
}
