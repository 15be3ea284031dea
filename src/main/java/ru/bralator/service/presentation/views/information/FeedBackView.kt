/*
 * Declares the feedback screen's view contract. A presenter calls these methods, and
 * FeedBackView$$State records each call under the strategy annotated here. When a screen is
 * attached again, it is rebuilt from those recorded calls instead of asking the presenter again.
 */
package ru.bralator.service.presentation.views.information

import android.content.Intent
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.bralator.service.domain.models.CarModel
import ru.bralator.service.domain.models.information.FeedBackTopicModel
import ru.bralator.service.domain.models.profile.User
import ru.bralator.service.presentation.views.BaseView

interface FeedBackView : BaseView {

    /**
     * AddToEndSingleStrategy keeps only the latest call of a given command, so a reattached view
     * gets the most recent value rather than every past one. showLoading and hideLoading are
     * separate commands, so both stay recorded and replay in the order they were called.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showUserData(user: User)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateSelectedCar(car: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateCarModelsList(carModels: List<CarModel>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateSelectedType(car: CarModel)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setTopics(topicModels: List<FeedBackTopicModel>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun reasonSelected(reason: String)


    /**
     * AddToEndStrategy keeps every call. The four file commands from here replay as a full ordered
     * history: an upload followed by its removal is rebuilt as both steps, not as the end state.
     */
    @StateStrategyType(AddToEndStrategy::class)
    fun showFileUploaded(fileId: String, fileName: String)

    @StateStrategyType(AddToEndStrategy::class)
    fun setAttachedFile(fileName: String)

    @StateStrategyType(AddToEndStrategy::class)
    fun removeAttachedFile(fileId: String, fileName: String)

    @StateStrategyType(AddToEndStrategy::class)
    fun showFileUploadFailed(fileName: String, errorMessage: String? = null)

    /**
     * Executed once and then dropped, so reattaching the screen does not fire the file-picking
     * intent again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun takeFile(intent: Intent, tag: Int, path: Long)


    /**
     * Both arguments default to null, and implementations inherit these defaults because
     * overriding methods cannot declare their own.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSendFeedbackRequestFailure(cause: String? = null, dismissDialog: Boolean? = null)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSendFeedbackRequestCompleted()
}
