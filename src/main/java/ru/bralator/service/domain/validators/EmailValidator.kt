/*
 * Checks text for an email-like address made of Cyrillic or Latin letters.
 */
package ru.bralator.service.domain.validators

import java.util.regex.Pattern

class EmailValidator {
    private val PATTERN_VALID_EMAIL =
        Pattern.compile("[а-яА-Яa-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[а-яА-Яa-zA-Z0-9][а-яА-Яa-zA-Z0-9\\-]{0,64}(\\.[а-яА-Яa-zA-Z0-9][а-яА-Яa-zA-Z0-9\\-]{0,25})+")

    fun validate(text: CharSequence): Boolean {
        return PATTERN_VALID_EMAIL.matcher(text).find()
    }
}
