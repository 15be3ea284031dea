/*
 * Reads and stores the first-launch flag by passing both calls to SettingsSharedPrefs, with no
 * logic of its own.
 */
package ru.bralator.service.data.repositories

import javax.inject.Inject

import ru.bralator.service.data.shared_prefs.SettingsSharedPrefs
import ru.bralator.service.domain.models.OnBoardingRepository

class OnBoardingRepositoryImpl @Inject constructor(
    private val sharedPrefs: SettingsSharedPrefs
) : OnBoardingRepository {

    override fun isAppFirstLaunch(): Boolean = sharedPrefs.getIsAppFirstLaunch()

    override fun setAppFirstLaunch(isFirstLaunch: Boolean) = sharedPrefs.setAppFirstLaunch(isFirstLaunch)
}
