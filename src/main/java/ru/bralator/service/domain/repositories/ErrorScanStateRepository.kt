/*
 * Keeps a boolean state per VIN through synchronous save, delete and query calls with no Rx types.
 */
package ru.bralator.service.domain.repositories

interface ErrorScanStateRepository {
    fun saveErrorScanStateByVin(vinNumber: String)
    fun deleteErrorScanStateByVin(vinNumber: String)
    fun isUserCarTelematicErrorConnectionState(vinNumber: String) : Boolean
}
