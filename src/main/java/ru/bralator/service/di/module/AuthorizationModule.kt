/*
 * Dagger module supplying app-wide AppAuth objects: one AuthorizationService and one
 * AuthorizationManager, each built from the Context that the enclosing component must already
 * provide.
 */
package ru.bralator.service.di.module

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.openid.appauth.AuthorizationService
import ru.bralator.service.data.authorization.AuthorizationManagerImpl
import ru.bralator.service.domain.authorization.AuthorizationManager

@Module
class AuthorizationModule {

    @Singleton
    @Provides
    fun provideAuthService(context: Context): AuthorizationService =
        AuthorizationService(context)

    @Singleton
    @Provides
    fun provideAuthorizationManager(context: Context): AuthorizationManager =
        AuthorizationManagerImpl(context)
}
