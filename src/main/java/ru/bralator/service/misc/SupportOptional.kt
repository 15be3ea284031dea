package ru.bralator.service.misc

/**
 * An optional value: Some wraps an element, and None is one shared empty case for any T.
 */
sealed class SupportOptional<out T> {
    class Some<T>(val element: T) : SupportOptional<T>()
    object None : SupportOptional<Nothing>()
}
