/*
 * Declares the mileage-entry presenter, which adds no behaviour of its own. Everything comes from
 * AuthorizationAwarePresenter, built here from the injected context, auth state manager and logout
 * interactor. Its view state targets ServiceEntryMileageView.
 */
package ru.bralator.service.presentation.presenters.service

import android.content.Context

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.views.service.ServiceEntryMileageView

@InjectViewState
@PresenterScope
class ServiceEntryMileagePresenter @Inject constructor(
    context: Context,
    authStateManager: AuthStateManager,
    logoutInteractor: LogoutInteractor
) : AuthorizationAwarePresenter<ServiceEntryMileageView>(context, authStateManager, logoutInteractor) {

}
