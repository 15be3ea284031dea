package ru.bralator.service

object Dictionaries {
    /*
     * Словарь значений полученных через апи
     * Необходим для корректного отображения на клиенте
     */
    val catalogDictionary = mapOf(
            "MT" to "МКПП",
            "AT" to "АКПП",
            "AMT" to "РБТ",
            "CVT" to "ВРТ",
            "gasoline" to "Бензиновый",
            "diesel" to "Дизельный",
            "fwd" to "Передний привод",
            "4wd" to "Полный привод",
            "rwd" to "Задний привод"
    )
}
