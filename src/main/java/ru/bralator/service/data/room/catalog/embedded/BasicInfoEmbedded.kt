/*
 * Plain data holder of engine name, power and type, transmission step and type, and wheel drive
 * type.
 */
package ru.bralator.service.data.room.catalog.embedded

data class BasicInfoEmbedded(
    var engineName: String,
    var enginePower: Int,
    var engineType: String,
    var transmissionStep: String,
    var transmissionType: String,
    var wheelDriveType: String
)
