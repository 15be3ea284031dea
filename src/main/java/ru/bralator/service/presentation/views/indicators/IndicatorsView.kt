/*
 * Marks a view type that adds no methods of its own beyond those inherited from BaseView.
 */
package ru.bralator.service.presentation.views.indicators

import ru.bralator.service.presentation.views.BaseView

interface IndicatorsView : BaseView {

}
