/*
 * Holds the process-wide Dagger AppComponent. It stays null until plusAppComponent builds it from
 * the application instance.
 */
package ru.bralator.service.di

import ru.bralator.service.VolkswagenApplication
import ru.bralator.service.di.component.AppComponent
import ru.bralator.service.di.component.DaggerAppComponent
import ru.bralator.service.di.module.AppModule

object Injector {
    var appComponent: AppComponent? = null

    fun plusAppComponent(volkswagenApplication: VolkswagenApplication) {
        appComponent = DaggerAppComponent
            .builder()
            .appModule(AppModule(volkswagenApplication))
            .build()
    }
}
