/*
 * Defines the three states a sort button can show: ascending, descending or disabled.
 */
package ru.bralator.service.presentation.presenters.catalog

enum class SortButtonState {
    ASC, DESC, DISABLED
}
