/*
 * Dagger subcomponent for the manual-input verification screen, listing no modules, so the
 * presenter and fragment dependencies resolve through @Inject constructors or the parent
 * component.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.verification.VerificationManualInputPresenter
import ru.bralator.service.ui.fragments.verification.VerificationManualInputFragment

@PresenterScope
@Subcomponent
interface VerificationManualInputScreenComponent {

    /**
     * Dagger fills the fragment's injected members only when this is called.
     */
    fun inject(verificationManualInputFragment: VerificationManualInputFragment)

    fun getVerificationManualInputPresenter(): VerificationManualInputPresenter
}
