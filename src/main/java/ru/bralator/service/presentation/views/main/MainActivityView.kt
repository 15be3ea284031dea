/*
 * Declares the main screen's view contract, adding no methods to BaseView.
 */
package ru.bralator.service.presentation.views.main

import ru.bralator.service.presentation.views.BaseView

interface MainActivityView : BaseView
