package ru.bralator.service.di.scopes

import javax.inject.Scope

/**
 * Скоуп для презентера, позволяет привязать обьект к презентеру;
 * обьект будет создан один раз, но после уничтожения презентера обьект изчезнет.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PresenterScope
