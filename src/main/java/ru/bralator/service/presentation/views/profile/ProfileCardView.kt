/*
 * Declares the profile card screen's view methods on top of BaseView, each annotated with the
 * strategy its generated view state uses to queue the call.
 */
package ru.bralator.service.presentation.views.profile

import android.content.Intent
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.profile.User
import ru.bralator.service.presentation.views.BaseView

interface ProfileCardView : BaseView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setUserInfo(user: User)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun insertPhone(userCar: GarageUserCars)

    /**
     * One-shot: the update request is delivered once and not replayed after the view is recreated.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateProfile(intent: Intent, requestCode: Int)
}
