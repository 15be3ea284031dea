/*
 * Dealer screen view type that adds no methods beyond BaseView.
 */
package ru.bralator.service.presentation.views.dealers

import ru.bralator.service.presentation.views.BaseView

interface DealerView : BaseView
