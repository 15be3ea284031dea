/*
 * Declares the mileage screen's view contract, adding no methods beyond BaseView.
 */
package ru.bralator.service.presentation.views.service

import ru.bralator.service.presentation.views.BaseView

interface ServiceEntryMileageView : BaseView
