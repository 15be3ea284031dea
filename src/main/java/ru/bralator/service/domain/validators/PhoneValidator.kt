package ru.bralator.service.domain.validators

import kotlin.text.Regex

class PhoneValidator {
    /**
     * Every non-digit is stripped first, so "+7 (912) 345-67-89" counts as 11.
     */
    fun validate(text: CharSequence): Boolean {
        // Номер должен содержать ровно 11 цифр
        return Regex("[\\D]").replace(text, "").length == 11
    }
}
