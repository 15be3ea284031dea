/*
 * Implements FeedBackView by turning each call into a command object and handing it to Moxy's
 * command queue, mViewCommands, before forwarding it to every view in mViews. Every method follows
 * the same order: build the command, call beforeApply so the queue applies the command's strategy,
 * return early when no view is attached, call each view, then call afterApply. The queue is the
 * shared state. When a view attaches later, the queued commands are replayed through each
 * command's apply. The strategies match the interface annotations, and the methods inherited from
 * BaseView are covered here with their own strategies.
 */
package ru.bralator.service.presentation.views.information

import android.content.Intent
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ru.bralator.service.domain.models.CarModel
import ru.bralator.service.domain.models.information.FeedBackTopicModel
import ru.bralator.service.domain.models.profile.User

// Records view commands and replays them to attached views according to each command's strategy.
class `FeedBackView$$State` : MvpViewState<FeedBackView>(), FeedBackView {

    /**
     * beforeApply runs even when no view is attached, so the command is queued for replay. The
     * early return skips afterApply, so a one-execution command stays queued until a view attaches
     * and receives it.
     */
    override fun showLoading() {
        val command = ShowLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showLoading()
        }

        // afterApply runs only after the views have been called. For OneExecutionStateStrategy
        // commands this is where the queue drops them; the add-to-end strategies remove nothing
        // here.
        mViewCommands.afterApply(command)
    }

    /**
     * Replayed on attach. hideLoading is a different command, so a later hideLoading does not
     * remove this one. A view attaching after both calls receives show and then hide, and ends up
     * hidden.
     */
    inner class ShowLoadingCommand : ViewCommand<FeedBackView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FeedBackView) {
            view.showLoading()
        }
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideLoading()
        }

        mViewCommands.afterApply(command)
    }

    inner class HideLoadingCommand : ViewCommand<FeedBackView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FeedBackView) {
            view.hideLoading()
        }
    }

    override fun showUserData(user: User) {
        val command = ShowUserDataCommand(user)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showUserData(user)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Holds the User for replay. Only the newest ShowUserDataCommand survives in the queue, so a
     * reattached view sees the last user passed in.
     */
    inner class ShowUserDataCommand(val user: User) :
        ViewCommand<FeedBackView>("showUserData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FeedBackView) {
            view.showUserData(user)
        }
    }

    override fun updateSelectedCar(car: String) {
        val command = UpdateSelectedCarCommand(car)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.updateSelectedCar(car)
        }

        mViewCommands.afterApply(command)
    }

    inner class UpdateSelectedCarCommand(val car: String) : ViewCommand<FeedBackView>(
        "updateSelectedCar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: FeedBackView) {
            view.updateSelectedCar(car)
        }
    }

    /**
     * The parameter is named list here, but the command stores it as carModels. A newer list
     * replaces the older queued command, so replay delivers only the latest list.
     */
    override fun updateCarModelsList(list: List<CarModel>) {
        val command = UpdateCarModelsListCommand(list)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.updateCarModelsList(list)
        }

        mViewCommands.afterApply(command)
    }

    inner class UpdateCarModelsListCommand(val carModels: List<CarModel>) :
        ViewCommand<FeedBackView>("updateCarModelsList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FeedBackView) {
            view.updateCarModelsList(carModels)
        }
    }

    /**
     * updateSelectedCar takes a String and this method takes a CarModel. They are separate
     * commands, so each keeps its own latest value in the queue.
     */
    override fun updateSelectedType(car: CarModel) {
        val command = UpdateSelectedTypeCommand(car)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.updateSelectedType(car)
        }

        mViewCommands.afterApply(command)
    }

    inner class UpdateSelectedTypeCommand(val car: CarModel) :
        ViewCommand<FeedBackView>("updateSelectedType", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FeedBackView) {
            view.updateSelectedType(car)
        }
    }

    /**
     * Only the latest reason is replayed. For example, after reasonSelected("a") and then
     * reasonSelected("b"), a reattached view receives "b" alone.
     */
    override fun reasonSelected(reason: String) {
        val command = ReasonSelectedCommand(reason)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.reasonSelected(reason)
        }

        mViewCommands.afterApply(command)
    }

    inner class ReasonSelectedCommand(val reason: String) :
        ViewCommand<FeedBackView>("reasonSelected", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FeedBackView) {
            view.reasonSelected(reason)
        }
    }

    /**
     * Same single-latest rule as the car list: replay delivers the last topic list passed in.
     */
    override fun setTopics(list: List<FeedBackTopicModel>) {
        val command = SetTopicsCommand(list)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setTopics(list)
        }

        mViewCommands.afterApply(command)
    }

    inner class SetTopicsCommand(val topicModels: List<FeedBackTopicModel>) :
        ViewCommand<FeedBackView>("setTopics", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FeedBackView) {
            view.setTopics(topicModels)
        }
    }

    /**
     * Uses AddToEndStrategy, so each upload adds another queued command. After two uploads and one
     * removal, a reattached view receives three calls in that order and must treat them as
     * incremental updates.
     */
    override fun showFileUploaded(id: String, name: String) {
        val command = ShowFileUploadedCommand(id, name)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showFileUploaded(id, name)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Holds both id and name so the replayed call matches the original; RemoveAttachedFileCommand
     * carries the same pair.
     */
    inner class ShowFileUploadedCommand(val fileId: String, val fileName: String) :
        ViewCommand<FeedBackView>("showFileUploaded", AddToEndStrategy::class.java) {
        override fun apply(view: FeedBackView) {
            view.showFileUploaded(fileId, fileName)
        }
    }

    /**
     * Queued once per call like the upload commands, so every attached name is replayed, including
     * names later removed.
     */
    override fun setAttachedFile(name: String) {
        val command = SetAttachedFileCommand(name)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setAttachedFile(name)
        }

        mViewCommands.afterApply(command)
    }

    inner class SetAttachedFileCommand(val fileName: String) :
        ViewCommand<FeedBackView>("setAttachedFile", AddToEndStrategy::class.java) {
        override fun apply(view: FeedBackView) {
            view.setAttachedFile(fileName)
        }
    }

    /**
     * The removal is queued alongside the earlier uploads rather than replacing them, so replay
     * depends on the view handling the add and then the remove in sequence.
     */
    override fun removeAttachedFile(id: String, name: String) {
        val command = RemoveAttachedFileCommand(id, name)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.removeAttachedFile(id, name)
        }

        mViewCommands.afterApply(command)
    }

    inner class RemoveAttachedFileCommand(val fileId: String, val fileName: String) :
        ViewCommand<FeedBackView>("removeAttachedFile", AddToEndStrategy::class.java) {
        override fun apply(view: FeedBackView) {
            view.removeAttachedFile(fileId, fileName)
        }
    }

    /**
     * error is nullable, and its default of null is inherited from FeedBackView, so callers may
     * pass only the file name.
     */
    override fun showFileUploadFailed(name: String, error: String?) {
        val command = ShowFileUploadFailedCommand(name, error)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showFileUploadFailed(name, error)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Every failure is kept and replayed, so a reattached view shows each failure again, not just
     * the last.
     */
    inner class ShowFileUploadFailedCommand(val fileName: String, val errorMessage: String?) :
        ViewCommand<FeedBackView>("showFileUploadFailed", AddToEndStrategy::class.java) {
        override fun apply(view: FeedBackView) {
            view.showFileUploadFailed(fileName, errorMessage)
        }
    }

    /**
     * With a view attached, the intent is delivered once and removed in afterApply. With no view
     * attached, it waits in the queue, is delivered on the next attach, and is removed after that
     * replay.
     */
    override fun takeFile(intent: Intent, tag: Int, path: Long) {
        val command = TakeFileCommand(intent, tag, path)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.takeFile(intent, tag, path)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Holds the Intent, tag and path so a delayed delivery passes the same values the presenter
     * supplied.
     */
    inner class TakeFileCommand(val intent: Intent, val tag: Int, val path: Long) :
        ViewCommand<FeedBackView>("takeFile", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedBackView) {
            view.takeFile(intent, tag, path)
        }
    }

    /**
     * The last failure, with its cause and dismissDialog flag, stays queued and is shown again
     * when the screen reattaches. showSendFeedbackRequestCompleted is a separate command, so it
     * does not clear this one.
     */
    override fun showSendFeedbackRequestFailure(cause: String?, dismissDialog: Boolean?) {
        val command = ShowSendFeedbackRequestFailureCommand(cause, dismissDialog)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showSendFeedbackRequestFailure(cause, dismissDialog)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowSendFeedbackRequestFailureCommand(val cause: String?, val dismissDialog: Boolean?) :
        ViewCommand<FeedBackView>("showSendFeedbackRequestFailure", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FeedBackView) {
            view.showSendFeedbackRequestFailure(cause, dismissDialog)
        }
    }

    /**
     * Kept as the latest completion, so a view that attaches after sending still learns the
     * request finished.
     */
    override fun showSendFeedbackRequestCompleted() {
        val command = ShowSendFeedbackRequestCompletedCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showSendFeedbackRequestCompleted()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowSendFeedbackRequestCompletedCommand :
        ViewCommand<FeedBackView>("showSendFeedbackRequestCompleted", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FeedBackView) {
            view.showSendFeedbackRequestCompleted()
        }
    }

    /**
     * Inherited from BaseView. It runs once, so a message is shown a single time and not repeated
     * on reattach.
     */
    override fun showMessage(msg: String) {
        val command = ShowMessageCommand(msg)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showMessage(msg)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowMessageCommand(val message: String) :
        ViewCommand<FeedBackView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedBackView) {
            view.showMessage(message)
        }
    }

    /**
     * showUserUpdateApp and alwaysShownUnauthorizedAlertDialog are the inherited commands kept for
     * replay with AddToEndSingleStrategy; the other inherited commands run once.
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

    inner class ShowUserUpdateAppCommand :
        ViewCommand<FeedBackView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FeedBackView) {
            view.showUserUpdateApp()
        }
    }

    /**
     * The arguments go cause first, then title, and the command stores them in the same order for
     * a delayed delivery.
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

    inner class ShowErrorFromBackendInAlertDialogCommand(val cause: String, val title: String) :
        ViewCommand<FeedBackView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedBackView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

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

    inner class ShowRatingDialogCommand :
        ViewCommand<FeedBackView>("showRatingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedBackView) {
            view.showRatingDialog()
        }
    }

    /**
     * Runs once, whereas alwaysShownUnauthorizedAlertDialog is queued with AddToEndSingleStrategy
     * and reappears after each reattach with its latest message.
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

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String) :
        ViewCommand<FeedBackView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedBackView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    /**
     * A second call replaces the queued one, so only the newest errorMessage is shown on replay.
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

    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String) :
        ViewCommand<FeedBackView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FeedBackView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    /**
     * The command holds the FirebaseRemoteConfig instance until its single execution removes it
     * from the queue.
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

    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig) :
        ViewCommand<FeedBackView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedBackView) {
            view.showServicesNotAvailable(config)
        }
    }

    /**
     * One-execution like the backend error dialog. Once it has run, a reattached view gets the
     * lock dialog again only through a new call.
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

    inner class ShowAppLockCommand(val text: String, val title: String) :
        ViewCommand<FeedBackView>("showAppLock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedBackView) {
            view.showAppLock(text, title)
        }
    }

}
