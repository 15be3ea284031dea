/*
 * Buffers every call a presenter makes on the profile view, so that a view which is detached at
 * the time receives the call later. Each override wraps its arguments in a command object and
 * passes it to mViewCommands.beforeApply, where the command's strategy decides how it joins the
 * queue. Only if at least one view is attached does it call the same method on every view in
 * mViews and then finish with afterApply. The inner command classes hold the arguments and a
 * strategy class, and their apply is what Moxy runs when it replays the queue onto a newly
 * attached view. For the methods declared in ProfileView, the strategies here mirror its
 * @StateStrategyType annotations.
 */
package ru.bralator.service.presentation.views.profile

import android.content.Intent

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.profile.User

// Moxy locates the view state by this exact class name
class `ProfileView$$State` : MvpViewState<ProfileView>(), ProfileView {

    /**
     * Uses OneExecutionStateStrategy. If no view is attached, the early return skips afterApply,
     * so the command stays queued and runs once when a view attaches. Once a view has run it,
     * afterApply removes it, so reattaching a view never starts the activity a second time.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        val command = StartActivityForResultCommand(intent, requestCode)
        mViewCommands.beforeApply(command)

        // beforeApply has to run before this check. Otherwise a call made while no view is
        // attached would be dropped instead of being kept for replay.
        if (hasNotView()) {
            return
        }

        // Every attached view gets the call. With none attached, the loop is never reached.
        for (view in mViews) {
            view.startActivityForResult(intent, requestCode)
        }

        // afterApply lets the strategy tidy the queue after the views have seen the command. It is
        // skipped on the detached path above, which is what keeps one-shot commands waiting.
        mViewCommands.afterApply(command)
    }

    /**
     * Follows the same one-shot path as startActivityForResult: the launch reaches a view at most
     * once and is then removed from the queue.
     */
    override fun startActivity(intent: Intent) {
        val command = StartActivityCommand(intent)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.startActivity(intent)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * SingleStateStrategy clears the whole queue before adding this command. For example, a queue
     * of [ShowUserInfo, ShowUserCars] becomes [ShowUserDataLoading(true)]. Anything the screen
     * should still show after a reattach must therefore be sent again after this call.
     */
    override fun showUserDataLoading(isFromSwipeToRefresh: Boolean) {
        val command = ShowUserDataLoadingCommand(isFromSwipeToRefresh)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showUserDataLoading(isFromSwipeToRefresh)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps only the newest command of this class and moves it to the end
     * of the queue. After showUserDataLoading(false) and then this call, the queue is
     * [ShowUserDataLoading(false), HideUserDataLoading], so a reattached view shows the loader and
     * then hides it.
     */
    override fun hideUserDataLoading() {
        val command = HideUserDataLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideUserDataLoading()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Kept at the end of the queue in the same way as hideUserDataLoading, so a replay leaves the
     * swipe indicator hidden. Repeated calls leave a single entry.
     */
    override fun hideSwipeRefresh() {
        val command = HideSwipeRefreshCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideSwipeRefresh()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * One-shot. A view that attaches after both this call and hideFillProfileLoading have already
     * run sees neither of them.
     */
    override fun showFillProfileLoading() {
        val command = ShowFillProfileLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showFillProfileLoading()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Also one-shot. If the show and hide calls both arrive while no view is attached, they are
     * replayed once, in call order: show first, then hide.
     */
    override fun hideFillProfileLoading() {
        val command = HideFillProfileLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideFillProfileLoading()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Uses SingleStateStrategy, so it drops everything queued, including earlier unauthorized-view
     * commands. This call becomes the base of the replayed state, and later showUserInfo or
     * showUserCars calls are added after it.
     */
    override fun showAuthorizedViews() {
        val command = ShowAuthorizedViewsCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showAuthorizedViews()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Replaces an earlier queued showUserInfo and moves to the end of the queue.
     */
    override fun showUserInfo(user: User) {
        val command = ShowUserInfoCommand(user)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showUserInfo(user)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Same AddToEndSingleStrategy rule as showUserInfo.
     */
    override fun showUserCars(userCars: List<GarageUserCars>) {
        val command = ShowUserCarsCommand(userCars)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showUserCars(userCars)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Order matters for replay. Calling showUnauthorizedViews and then hideAuthorizedViews leaves
     * [ShowUnauthorizedViews, HideAuthorizedViews]. The reverse order leaves only
     * [ShowUnauthorizedViews], because the clearing strategy erases this command.
     */
    override fun hideAuthorizedViews() {
        val command = HideAuthorizedViewsCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideAuthorizedViews()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Clears the queue in the same way as showAuthorizedViews, making the unauthorized layout the
     * starting point of any replay.
     */
    override fun showUnauthorizedViews() {
        val command = ShowUnauthorizedViewsCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showUnauthorizedViews()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Kept as the single newest command of its class, after any clearing call that came before it.
     */
    override fun hideUnauthorizedViews() {
        val command = HideUnauthorizedViewsCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideUnauthorizedViews()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * A one-shot notice: after it has reached a view, it is not shown again on reattach.
     */
    override fun showTelematicsConnectionSuccessful() {
        val command = ShowTelematicsConnectionSuccessfulCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showTelematicsConnectionSuccessful()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * errorCode may be null. It is stored in the command and passed to the view unchanged, both
     * now and on replay.
     */
    override fun showTelematicsConnectionError(errorMsg: String, errorCode: String?) {
        val command = ShowTelematicsConnectionErrorCommand(errorMsg, errorCode)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showTelematicsConnectionError(errorMsg, errorCode)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The message is queued and forwarded as is.
     */
    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showMessage(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps this prompt queued after it runs, so every view that attaches
     * later is asked again. This lasts until a SingleStateStrategy call clears the queue.
     */
    override fun showUserUpdateApp() {
        val command = ShowUserUpdateAppCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showUserUpdateApp()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * One-shot: the backend error dialog is shown once with this cause and title, and it is not
     * replayed after a reattach.
     */
    override fun showErrorFromBackendInAlertDialog(cause: String, title: String) {
        val command = ShowErrorFromBackendInAlertDialogCommand(cause, title)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * One-shot: the rating dialog is not shown again to views that attach later.
     */
    override fun showRatingDialog() {
        val command = ShowRatingDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showRatingDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Unlike alwaysShownUnauthorizedAlertDialog, this is one-shot, so the dialog appears once and
     * does not return after a reattach.
     */
    override fun showUnauthorizedAlertDialog(errorMessage: String) {
        val command = ShowUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps the newest call queued, so this dialog reappears with the
     * latest errorMessage on every reattach. It stops only when showAuthorizedViews,
     * showUnauthorizedViews or showUserDataLoading clears the queue.
     */
    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        val command = AlwaysShownUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The config is queued and forwarded unchanged.
     */
    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        val command = ShowServicesNotAvailableCommand(config)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showServicesNotAvailable(config)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * One-shot: text and title reach the view once, in the same argument order as they were
     * received.
     */
    override fun showAppLock(text: String, title: String) {
        val command = ShowAppLockCommand(text, title)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showAppLock(text, title)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The string passed to ViewCommand names the method, and the strategy class tells Moxy how
     * this command joins and leaves the queue. apply repeats the original call with the stored
     * arguments.
     */
    inner class ShowAppLockCommand(val text: String,
                                   val title: String) :
            ViewCommand<ProfileView>("showAppLock",
                    OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProfileView) {
            view.showAppLock(text, title)
        }
    }

    /**
     * The config object itself is held until a view runs the command, and it is then dropped
     * because the strategy is one-shot.
     */
    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig) :
            ViewCommand<ProfileView>("showServicesNotAvailable",
                    OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProfileView) {
            view.showServicesNotAvailable(config)
        }
    }

    /**
     * Uses AddToEndSingleStrategy rather than one-shot; this is the only difference from
     * ShowUnauthorizedAlertDialogCommand, and it is what makes the dialog replay.
     */
    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String) :
            ViewCommand<ProfileView>("alwaysShownUnauthorizedAlertDialog",
                    AddToEndSingleStrategy::class.java) {

        override fun apply(view: ProfileView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String) :
            ViewCommand<ProfileView>("showUnauthorizedAlertDialog",
                    OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProfileView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowRatingDialogCommand :
            ViewCommand<ProfileView>("showRatingDialog",
                    OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProfileView) {
            view.showRatingDialog()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(val cause: String,
                                                         val title: String) :
            ViewCommand<ProfileView>("showErrorFromBackendInAlertDialog",
                    OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProfileView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    /**
     * Its strategy keeps this command queued after it has run, which is what makes the update
     * prompt persistent.
     */
    inner class ShowUserUpdateAppCommand :
            ViewCommand<ProfileView>("showUserUpdateApp",
                    AddToEndSingleStrategy::class.java) {

        override fun apply(view: ProfileView) {
            view.showUserUpdateApp()
        }
    }

    inner class ShowMessageCommand(val message: String) :
            ViewCommand<ProfileView>("showMessage",
            OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProfileView) {
            view.showMessage(message)
        }
    }

    inner class ShowTelematicsConnectionErrorCommand(val errorMsg: String, val errorCode: String?) :
            ViewCommand<ProfileView>("showTelematicsConnectionError",
                    OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProfileView) {
            view.showTelematicsConnectionError(errorMsg, errorCode)
        }
    }

    inner class ShowTelematicsConnectionSuccessfulCommand :
            ViewCommand<ProfileView>("showTelematicsConnectionSuccessful",
                    OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProfileView) {
            view.showTelematicsConnectionSuccessful()
        }
    }

    inner class HideUnauthorizedViewsCommand :
            ViewCommand<ProfileView>("hideUnauthorizedViews",
                    AddToEndSingleStrategy::class.java) {

        override fun apply(view: ProfileView) {
            view.hideUnauthorizedViews()
        }
    }

    /**
     * SingleStateStrategy here is what makes showUnauthorizedViews clear every queued command.
     */
    inner class ShowUnauthorizedViewsCommand :
            ViewCommand<ProfileView>("showUnauthorizedViews",
                    SingleStateStrategy::class.java) {

        override fun apply(view: ProfileView) {
            view.showUnauthorizedViews()
        }
    }

    inner class HideAuthorizedViewsCommand :
            ViewCommand<ProfileView>("hideAuthorizedViews",
                    AddToEndSingleStrategy::class.java) {

        override fun apply(view: ProfileView) {
            view.hideAuthorizedViews()
        }
    }

    inner class ShowUserCarsCommand(val userCars: List<GarageUserCars>) :
            ViewCommand<ProfileView>("showUserCars",
                    AddToEndSingleStrategy::class.java) {

        override fun apply(view: ProfileView) {
            view.showUserCars(userCars)
        }
    }

    inner class ShowUserInfoCommand(val user: User) :
        ViewCommand<ProfileView>("showUserInfo",
                AddToEndSingleStrategy::class.java) {

        override fun apply(view: ProfileView) {
            view.showUserInfo(user)
        }
    }

    /**
     * Clears the queue in the same way as ShowUnauthorizedViewsCommand, so the two authorized and
     * unauthorized states never both remain queued.
     */
    inner class ShowAuthorizedViewsCommand :
            ViewCommand<ProfileView>("showAuthorizedViews",
                    SingleStateStrategy::class.java) {

        override fun apply(view: ProfileView) {
            view.showAuthorizedViews()
        }
    }

    inner class HideFillProfileLoadingCommand :
            ViewCommand<ProfileView>("hideFillProfileLoading",
                    OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProfileView) {
            view.hideFillProfileLoading()
        }
    }

    inner class ShowFillProfileLoadingCommand :
            ViewCommand<ProfileView>("showFillProfileLoading",
                    OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProfileView) {
            view.showFillProfileLoading()
        }
    }

    inner class HideSwipeRefreshCommand :
            ViewCommand<ProfileView>("hideSwipeRefresh",
                    AddToEndSingleStrategy::class.java) {

        override fun apply(view: ProfileView) {
            view.hideSwipeRefresh()
        }
    }

    inner class HideUserDataLoadingCommand :
            ViewCommand<ProfileView>("hideUserDataLoading",
                    AddToEndSingleStrategy::class.java) {

        override fun apply(view: ProfileView) {
            view.hideUserDataLoading()
        }
    }

    /**
     * isFromSwipeToRefresh is stored so that a replay shows the same kind of loading indicator the
     * presenter asked for.
     */
    inner class ShowUserDataLoadingCommand(val isFromSwipeToRefresh: Boolean) :
            ViewCommand<ProfileView>("showUserDataLoading",
                    SingleStateStrategy::class.java) {

        override fun apply(view: ProfileView) {
            view.showUserDataLoading(isFromSwipeToRefresh)
        }
    }

    inner class StartActivityCommand(val intent: Intent) :
            ViewCommand<ProfileView>("startActivity",
            OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProfileView) {
            view.startActivity(intent)
        }
    }

    /**
     * requestCode travels with the intent, so a launch replayed on a later view still reports its
     * result under the same code.
     */
    inner class StartActivityForResultCommand(val intent: Intent, val requestCode: Int) :
            ViewCommand<ProfileView>("startActivityForResult",
            OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProfileView) {
            view.startActivityForResult(intent, requestCode)
        }
    }

}
