package ru.bralator.service.extensions

// Логирование отключено: функции ничего не делают

fun Any.logW(tag: String, log: String, error: Throwable) {
}

/**
 * The arguments are still evaluated at each call site.
 */
fun Any.logE(tag: String, message: String, error: Throwable?) {
}

fun Any.logW(tag: String, log: String) {
}
