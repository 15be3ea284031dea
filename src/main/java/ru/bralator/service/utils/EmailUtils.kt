package ru.bralator.service.utils

import android.util.Patterns

/**
 * Every e-mail address in the text, in order of appearance.
 */
fun String.findEmailsInString(): Array<String> =
    Patterns.EMAIL_ADDRESS.toRegex().findAll(this).map { it.value }.toList().toTypedArray()

/**
 * Index of the first character of the first e-mail address in the text, -1 without one.
 */
fun String.findStartIndexOfEmail(): Int = Patterns.EMAIL_ADDRESS.toRegex().find(this)?.range?.first ?: -1

/**
 * Index just past the last character of the first e-mail address in the text, -1 without one.
 */
fun String.findEndIndexOfEmail(): Int = Patterns.EMAIL_ADDRESS.toRegex().find(this)?.range?.let { it.last + 1 } ?: -1
