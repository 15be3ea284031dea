package ru.bralator.service.ui.utils.catalog

import android.content.Context
import ru.bralator.service.utils.reformatNumber

object DealerPhoneNumberFormatterUtil {

    /**
     * A dealer's phone as the app shows every phone: a Russian number as "+7 (495) 111-00-01",
     * any other as it is.
     */
    @Suppress("UNUSED_PARAMETER")
    fun formatDealerNumber(phone: String, context: Context): String = reformatNumber(phone)
}
