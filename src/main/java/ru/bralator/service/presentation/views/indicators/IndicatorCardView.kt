/*
 * Declares a view contract that requires nothing beyond BaseView.
 */
package ru.bralator.service.presentation.views.indicators

import ru.bralator.service.presentation.views.BaseView

interface IndicatorCardView : BaseView {
}
