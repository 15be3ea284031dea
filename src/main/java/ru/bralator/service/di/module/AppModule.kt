package ru.bralator.service.di.module

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.bralator.service.VolkswagenApplication

@Module
class AppModule(private val volkswagenApplication: VolkswagenApplication) {

    /**
     * The application is the Context of the whole graph.
     */
    @Singleton
    @Provides
    fun provideContext(): Context = volkswagenApplication
}
