/*
 * Records and forwards every news view call, including the shared ones such as showMessage and
 * showAppLock, so a presenter can call the view whether or not a screen is attached. Each method
 * builds a command holding its arguments and passes it to mViewCommands.beforeApply for its
 * strategy to queue. It returns if no view is attached; otherwise it calls each attached view and
 * then afterApply. The news list, filter and loading commands use AddToEndSingleStrategy and are
 * replayed to a view that attaches later. Most message and dialog commands use
 * OneExecutionStateStrategy and run once.
 */
package ru.bralator.service.presentation.views.news

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ru.bralator.service.domain.models.news.NewsItem
import ru.bralator.service.domain.models.news.filters.NewsCarModelFilter
import ru.bralator.service.domain.models.news.filters.NewsTypeFilter

class `NewsView$$State` : MvpViewState<NewsView>(), NewsView {

    override fun showLoading() {
        val command = ShowLoadingCommand()
        // Queuing comes first, so a call made with no view attached is still replayed once a view
        // attaches.
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, which matters for one-execution commands: they stay
        // queued until a view runs them.
        if (hasNotView()) return

        mViews.forEach { it.showLoading() }

        // For AddToEndSingleStrategy commands this leaves the command queued, so the loading state
        // is restored on the next attach.
        mViewCommands.afterApply(command)
    }

    /**
     * Showing loading twice leaves a single ShowLoadingCommand in the queue, because the older one
     * of the same kind is removed before the new one is appended.
     */
    inner class ShowLoadingCommand :
        ViewCommand<NewsView>("showLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(view: NewsView) {
            view.showLoading()
        }
    }

    /**
     * Example: showLoading, hideLoading, showLoading leaves the queue as hideLoading then
     * showLoading, so a reattached view ends with loading shown.
     */
    override fun hideLoading() {
        val command = HideLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.hideLoading() }

        mViewCommands.afterApply(command)
    }

    inner class HideLoadingCommand :
        ViewCommand<NewsView>("hideLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(view: NewsView) {
            view.hideLoading()
        }
    }

    /**
     * The command holds the given list as passed, without copying it, so a replay hands the view
     * that same list object.
     */
    override fun showNewsUpdated(newsList: List<NewsItem>) {
        val command = ShowNewsUpdatedCommand(newsList)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showNewsUpdated(newsList) }

        mViewCommands.afterApply(command)
    }

    inner class ShowNewsUpdatedCommand(val newsList: List<NewsItem>) :
        ViewCommand<NewsView>("showNewsUpdated", AddToEndSingleStrategy::class.java) {

        override fun apply(view: NewsView) {
            view.showNewsUpdated(newsList)
        }
    }

    /**
     * Only the latest car model list is kept; each call replaces the earlier one.
     */
    override fun showCarModelsUpdated(carModels: List<NewsCarModelFilter>) {
        val command = ShowCarModelsUpdatedCommand(carModels)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showCarModelsUpdated(carModels) }

        mViewCommands.afterApply(command)
    }

    inner class ShowCarModelsUpdatedCommand(val carModels: List<NewsCarModelFilter>) :
        ViewCommand<NewsView>("showCarModelsUpdated", AddToEndSingleStrategy::class.java) {

        override fun apply(view: NewsView) {
            view.showCarModelsUpdated(carModels)
        }
    }

    /**
     * Like the car model filters, only the newest type filter list is replayed.
     */
    override fun showNewsTypesUpdated(newsTypeFilters: List<NewsTypeFilter>) {
        val command = ShowNewsTypesUpdatedCommand(newsTypeFilters)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showNewsTypesUpdated(newsTypeFilters) }

        mViewCommands.afterApply(command)
    }

    inner class ShowNewsTypesUpdatedCommand(val newsTypeFilters: List<NewsTypeFilter>) :
        ViewCommand<NewsView>("showNewsTypesUpdated", AddToEndSingleStrategy::class.java) {

        override fun apply(view: NewsView) {
            view.showNewsTypesUpdated(newsTypeFilters)
        }
    }

    /**
     * Queued separately from ShowNewsUpdatedCommand, so a reattached view receives both, ordered
     * by their latest calls.
     */
    override fun showEmptyNewsList() {
        val command = ShowEmptyNewsListCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showEmptyNewsList() }

        mViewCommands.afterApply(command)
    }

    inner class ShowEmptyNewsListCommand :
        ViewCommand<NewsView>("showEmptyNewsList", AddToEndSingleStrategy::class.java) {

        override fun apply(view: NewsView) {
            view.showEmptyNewsList()
        }
    }

    /**
     * Stays queued after running, so a view attaching later is also told the filters failed to
     * load.
     */
    override fun filtersNotLoaded() {
        val command = FiltersNotLoadedCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.filtersNotLoaded() }

        mViewCommands.afterApply(command)
    }

    inner class FiltersNotLoadedCommand :
        ViewCommand<NewsView>("filtersNotLoaded", AddToEndSingleStrategy::class.java) {

        override fun apply(view: NewsView) {
            view.filtersNotLoaded()
        }
    }

    /**
     * One-execution: afterApply removes the command once attached views have shown the message, so
     * it is not repeated on reattach.
     */
    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showMessage(message) }

        mViewCommands.afterApply(command)
    }

    inner class ShowMessageCommand(val message: String) :
        ViewCommand<NewsView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: NewsView) {
            view.showMessage(message)
        }
    }

    /**
     * Unlike most dialogs in this class, the update prompt uses AddToEndSingleStrategy, so every
     * later attach shows it again.
     */
    override fun showUserUpdateApp() {
        val command = ShowUserUpdateAppCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showUserUpdateApp() }

        mViewCommands.afterApply(command)
    }

    inner class ShowUserUpdateAppCommand :
        ViewCommand<NewsView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {

        override fun apply(view: NewsView) {
            view.showUserUpdateApp()
        }
    }

    /**
     * Each call adds its own command, so several errors raised while detached are all shown, in
     * call order, on the next attach.
     */
    override fun showErrorFromBackendInAlertDialog(cause: String, title: String) {
        val command = ShowErrorFromBackendInAlertDialogCommand(cause, title)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showErrorFromBackendInAlertDialog(cause, title) }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(val cause: String, val title: String) :
        ViewCommand<NewsView>(
            "showErrorFromBackendInAlertDialog",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: NewsView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    override fun showRatingDialog() {
        val command = ShowRatingDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showRatingDialog() }

        mViewCommands.afterApply(command)
    }

    inner class ShowRatingDialogCommand :
        ViewCommand<NewsView>("showRatingDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: NewsView) {
            view.showRatingDialog()
        }
    }

    /**
     * Shown once and then dropped; alwaysShownUnauthorizedAlertDialog below is the variant kept
     * for replay.
     */
    override fun showUnauthorizedAlertDialog(errorMessage: String) {
        val command = ShowUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showUnauthorizedAlertDialog(errorMessage) }

        mViewCommands.afterApply(command)
    }

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String) :
        ViewCommand<NewsView>(
            "showUnauthorizedAlertDialog",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: NewsView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    /**
     * A second call replaces the first queued command, so a reattached view gets only the newest
     * errorMessage.
     */
    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        val command = AlwaysShownUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.alwaysShownUnauthorizedAlertDialog(errorMessage) }

        mViewCommands.afterApply(command)
    }

    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String) :
        ViewCommand<NewsView>(
            "alwaysShownUnauthorizedAlertDialog",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: NewsView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        val command = ShowServicesNotAvailableCommand(config)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showServicesNotAvailable(config) }

        mViewCommands.afterApply(command)
    }

    /**
     * Holds the FirebaseRemoteConfig instance itself, so a delayed run passes that same object to
     * the view.
     */
    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig) :
        ViewCommand<NewsView>(
            "showServicesNotAvailable",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: NewsView) {
            view.showServicesNotAvailable(config)
        }
    }

    override fun showAppLock(text: String, title: String) {
        val command = ShowAppLockCommand(text, title)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showAppLock(text, title) }

        mViewCommands.afterApply(command)
    }

    /**
     * One-execution, so once the lock has been shown on an attached view it is not replayed to
     * views that attach later.
     */
    inner class ShowAppLockCommand(val text: String, val title: String) :
        ViewCommand<NewsView>("showAppLock", OneExecutionStateStrategy::class.java) {

        override fun apply(view: NewsView) {
            view.showAppLock(text, title)
        }
    }
}
