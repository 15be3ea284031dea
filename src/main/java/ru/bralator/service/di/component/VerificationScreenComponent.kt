/*
 * Dagger subcomponent for the verification screen: inject fills the fragment's injected members,
 * and getVerificationPresenter exposes the presenter from the same scoped graph.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.verification.VerificationPresenter
import ru.bralator.service.ui.fragments.verification.VerificationFragment

@PresenterScope
@Subcomponent()
interface VerificationScreenComponent {

    fun inject(verificationFragment: VerificationFragment)

    fun getVerificationPresenter(): VerificationPresenter
}
