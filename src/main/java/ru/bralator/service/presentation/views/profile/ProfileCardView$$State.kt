/*
 * Records each call on the profile card view as a command in the view-state queue and forwards it
 * to every attached view, so a view that attaches later, or is recreated, gets the queued commands
 * replayed. Each override builds its command and hands it to the command's strategy through
 * beforeApply. It returns early when no view is attached, and otherwise calls the same method on
 * each attached view. It then calls afterApply so the strategy can drop or keep the command.
 * Commands built with AddToEndSingleStrategy act as lasting screen state, while
 * OneExecutionStateStrategy ones are one-shot events.
 */
package ru.bralator.service.presentation.views.profile

import android.content.Intent
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.profile.User

class `ProfileCardView$$State` : MvpViewState<ProfileCardView>(), ProfileCardView {

    override fun setUserInfo(user: User) {
        val command = SetUserInfoCommand(user)
        // beforeApply must run before the view check so the command is queued even while no view
        // is attached. With AddToEndSingleStrategy an earlier SetUserInfoCommand is removed first,
        // so only the latest user is replayed.
        mViewCommands.beforeApply(command)

        // With no attached view the method stops here, and afterApply is not reached for this
        // call. The queued command waits and is applied when a view attaches.
        if (hasNotView()) return

        mViews.forEach { it.setUserInfo(user) }

        // afterApply lets the strategy act on a command already delivered. For
        // OneExecutionStateStrategy commands this removes them, so they are not replayed to a
        // later view.
        mViewCommands.afterApply(command)
    }

    override fun insertPhone(userCar: GarageUserCars) {
        val command = InsertPhoneCommand(userCar)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.insertPhone(userCar) }

        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)

        // A message sent while no view is attached stays queued, is shown once to the next view,
        // and is then dropped.
        if (hasNotView()) return

        mViews.forEach { it.showMessage(message) }

        mViewCommands.afterApply(command)
    }

    override fun updateProfile(intent: Intent, requestCode: Int) {
        val command = UpdateProfileCommand(intent, requestCode)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        // The command holds the Intent and request code as fields, so a delayed replay passes the
        // same values the caller gave here.
        mViews.forEach { it.updateProfile(intent, requestCode) }

        mViewCommands.afterApply(command)
    }

    override fun showUserUpdateApp() {
        val command = ShowUserUpdateAppCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showUserUpdateApp() }

        mViewCommands.afterApply(command)
    }

    override fun showErrorFromBackendInAlertDialog(cause: String, title: String) {
        val command = ShowErrorFromBackendInAlertDialogCommand(cause, title)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showErrorFromBackendInAlertDialog(cause, title) }

        mViewCommands.afterApply(command)
    }

    override fun showRatingDialog() {
        val command = ShowRatingDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showRatingDialog() }

        mViewCommands.afterApply(command)
    }

    override fun showUnauthorizedAlertDialog(errorMessage: String) {
        val command = ShowUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showUnauthorizedAlertDialog(errorMessage) }

        mViewCommands.afterApply(command)
    }

    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        val command = AlwaysShownUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.alwaysShownUnauthorizedAlertDialog(errorMessage) }

        mViewCommands.afterApply(command)
    }

    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        val command = ShowServicesNotAvailableCommand(config)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showServicesNotAvailable(config) }

        mViewCommands.afterApply(command)
    }

    override fun showAppLock(text: String, title: String) {
        val command = ShowAppLockCommand(text, title)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showAppLock(text, title) }

        mViewCommands.afterApply(command)
    }

    /**
     * The tag and strategy class passed to ViewCommand decide how beforeApply and afterApply treat
     * this command in the queue. apply repeats the original call on a view during replay.
     */
    inner class UpdateProfileCommand(
            val intent: Intent,
            val requestCode: Int
    ) : ViewCommand<ProfileCardView>("updateProfile", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileCardView) {
            mvpView.updateProfile(intent, requestCode)
        }
    }

    inner class ShowMessageCommand(
            val message: String
    ) : ViewCommand<ProfileCardView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileCardView) {
            mvpView.showMessage(message)
        }
    }

    /**
     * With AddToEndSingleStrategy, a new insertPhone call replaces the previous queued one, so
     * only the last car passed in is restored.
     */
    inner class InsertPhoneCommand(
            val userCar: GarageUserCars
    ) : ViewCommand<ProfileCardView>("insertPhone", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileCardView) {
            mvpView.insertPhone(userCar)
        }
    }

    inner class SetUserInfoCommand(
            val user: User
    ) : ViewCommand<ProfileCardView>("setUserInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileCardView) {
            mvpView.setUserInfo(user)
        }
    }

    /**
     * Unlike the other dialog commands here, this one uses AddToEndSingleStrategy. After it is
     * shown it stays in the queue and is shown again to each view that attaches later.
     */
    inner class ShowUserUpdateAppCommand : ViewCommand<ProfileCardView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileCardView) {
            mvpView.showUserUpdateApp()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(
            val cause: String,
            val title: String
    ) : ViewCommand<ProfileCardView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileCardView) {
            mvpView.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    inner class ShowRatingDialogCommand : ViewCommand<ProfileCardView>("showRatingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileCardView) {
            mvpView.showRatingDialog()
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand(
            val errorMessage: String
    ) : ViewCommand<ProfileCardView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileCardView) {
            mvpView.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    /**
     * This variant keeps AddToEndSingleStrategy, so the dialog returns on every reattach, while
     * ShowUnauthorizedAlertDialogCommand is one-shot.
     */
    inner class AlwaysShownUnauthorizedAlertDialogCommand(
            val errorMessage: String
    ) : ViewCommand<ProfileCardView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileCardView) {
            mvpView.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowServicesNotAvailableCommand(
            val config: FirebaseRemoteConfig
    ) : ViewCommand<ProfileCardView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileCardView) {
            mvpView.showServicesNotAvailable(config)
        }
    }

    inner class ShowAppLockCommand(
            val text: String,
            val title: String
    ) : ViewCommand<ProfileCardView>("showAppLock", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileCardView) {
            mvpView.showAppLock(text, title)
        }
    }
}
