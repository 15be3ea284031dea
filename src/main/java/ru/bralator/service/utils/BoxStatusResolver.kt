package ru.bralator.service.utils

import javax.inject.Inject
import ru.bralator.service.data.dto.telematics.TelematicsDataDto
import ru.bralator.service.domain.models.garage.BoxStatusEnum

/**
 * Turns the telematics box status the server sends ("not_found", "exist", "incorrect_pts",
 * "bound") into the stored status, and a stored status into [BoxStatusEnum]. A bound box that sent
 * no metrics is stored as "no_data", one whose SIM balance is used up as "no_balance".
 */
class BoxStatusResolver @Inject constructor() {

    fun computeBoxStatusDto(dto: TelematicsDataDto?): String {
        val status = dto?.boxStatus ?: STATUS_NOT_FOUND
        if (status != STATUS_BOUND) return status
        val metrics = dto?.metrics ?: return STATUS_NO_DATA
        val balance = metrics.balance
        return if (balance != null && balance <= 0) STATUS_NO_BALANCE else STATUS_BOUND
    }

    /**
     * An unknown status reads as NOT_FOUND, the state in which no telematics is shown.
     */
    fun getBoxStatusForTelematic(boxStatus: String): BoxStatusEnum =
        BoxStatusEnum.values().firstOrNull { it.name.equals(boxStatus, ignoreCase = true) }
            ?: BoxStatusEnum.NOT_FOUND

    companion object {
        private const val STATUS_NOT_FOUND = "not_found"
        private const val STATUS_BOUND = "bound"
        private const val STATUS_NO_DATA = "no_data"
        private const val STATUS_NO_BALANCE = "no_balance"
    }
}
