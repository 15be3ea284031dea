/*
 * Dagger subcomponent for the fake-report verification screen, listing no modules of its own, so
 * its bindings come from @Inject constructors or the parent component.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.verification.VerificationFakeReportPresenter
import ru.bralator.service.ui.fragments.verification.VerificationFakeReportFragment

@PresenterScope
@Subcomponent()
interface VerificationFakeReportScreenComponent {

    /**
     * Call this on the fragment before it touches any injected member, since Dagger only fills
     * those fields here.
     */
    fun inject(verificationFakeReportFragment: VerificationFakeReportFragment)

    fun getVerificationFakeReportPresenter(): VerificationFakeReportPresenter
}
