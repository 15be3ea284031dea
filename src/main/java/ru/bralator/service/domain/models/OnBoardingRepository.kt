/*
 * Contract to store and read the app's first-launch flag.
 */
package ru.bralator.service.domain.models

interface OnBoardingRepository {

    fun setAppFirstLaunch(isFirstLaunch: Boolean)

    fun isAppFirstLaunch(): Boolean

}
