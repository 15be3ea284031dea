/*
 * Enumerates kinds of garage information and makes each value Parcelable by hand. A value is
 * written as its name string and read back by looking that name up with valueOf.
 */
package ru.bralator.service.domain.models.garage

import android.os.Parcel
import android.os.Parcelable

enum class GarageInfoType() : Parcelable {
    GUARANTEE_INFO,
    SERVICE_INFO,
    VIN_INFO,
    NO_PTS,
    VIN_INFO_CAR_FRAGMENT,
    DUPLICATE_VIN_INFO,
    VIN_NOT_EXIST_INFO,
    DISCLAIMER_SERVICE_ENTRY,
    PROCESSING_ORDER_STATUS_INFO,
    PROLONGING_GUARANTEE,
    ACTIVE_TELEMATICS_DETAILS,
    DEFAULT_TELEMATICS,
    TELEMATICS_SIM_CARD_INFO,
    TELEMATICS_INCORRECT_PTS,
    DISABLE_TELEMATICS,
    ERROR_CONNECTION_TELEMATICS,
    CAR_LOCATION_UPDATE_INFO,
    NO_DATA_TELEMATICS,
    NO_BALANCE_TELEMATICS,
    YANDEX_NEED_PTS,
    YANDEX_ACTIVATE,
    YANDEX_SUPPORT;

    override fun describeContents() = 0

    /**
     * Only the name is stored, so renaming a constant stops older parcels from being read back,
     * while reordering constants does not.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<GarageInfoType> {
        /**
         * valueOf throws IllegalArgumentException for a name with no matching constant, and the !!
         * throws if the string read is null.
         */
        override fun createFromParcel(parcel: Parcel): GarageInfoType = valueOf(parcel.readString()!!)
        override fun newArray(size: Int): Array<GarageInfoType?> = arrayOfNulls(size)
    }
}
