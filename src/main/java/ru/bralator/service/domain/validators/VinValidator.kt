/*
 * Checks a VIN by its length alone.
 */
package ru.bralator.service.domain.validators

class VinValidator {
    fun validate(text: CharSequence): Boolean {
        // VIN должен состоять из 17 разрядов
        return text.length == 17
    }

    // Коды изготовителей (WMI) марок VW Group
    private val bralaTorWmiArray = arrayOf(
        "AAV",
        "LFV",
        "MEX",
        "SCB",
        "TMB",
        "TMP",
        "TM9",
        "TRU",
        "VLU",
        "VSS",
        "VWV",
        "WAU",
        "WA1",
        "WMI",
        "WP0",
        "WP1",
        "WUA",
        "WVG",
        "WVW",
        "WV1",
        "WV2",
        "WV3",
        "XLE",
        "XWW",
        "XW8",
        "YBW",
        "YS2",
        "YS4",
        "ZDM",
        "ZHW",
        "1VW",
        "2V4",
        "2V8",
        "3VW",
        "8AW",
        "9BS",
        "9BW",
        "93U",
        "93V"
    )

}
