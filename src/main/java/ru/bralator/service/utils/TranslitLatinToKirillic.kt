package ru.bralator.service.utils

/**
 * Replaces the Latin letters that look like Cyrillic ones (A, B, E, K, M, H, O, P, C, T, Y, X, in
 * both cases) with those Cyrillic letters, so a PTS or plate number typed on a Latin keyboard is
 * sent in Cyrillic. Other characters are kept.
 */
class TranslitLatinToKirillic {

    fun translitLatinToKirillic(text: String): String =
        text.map { LATIN_TO_KIRILLIC[it] ?: it }.joinToString("")

    companion object {
        private const val LATIN = "ABEKMHOPCTYXabekmhopctyx"
        private const val KIRILLIC =
            "\u0410\u0412\u0415\u041a\u041c\u041d\u041e\u0420\u0421\u0422\u0423\u0425" +
                "\u0430\u0432\u0435\u043a\u043c\u043d\u043e\u0440\u0441\u0442\u0443\u0445"
        private val LATIN_TO_KIRILLIC = LATIN.zip(KIRILLIC).toMap()
    }
}
