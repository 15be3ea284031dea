package ru.bralator.service.ui.utils

import java.security.MessageDigest

class Hasher {

    /**
     * SHA-256 of the UTF-8 bytes of [input], as lowercase hex.
     */
    fun hashSHA256(input: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest(input.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
