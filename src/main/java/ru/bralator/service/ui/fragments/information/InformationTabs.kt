/*
 * Holds one information tab's label, image resource and fragment factory.
 */
package ru.bralator.service.ui.fragments.information

import ru.bralator.service.ui.fragments.FragmentFactory

class InformationTabs(
    val label: String,
    val imgResource: Int,
    val fragmentFactory: FragmentFactory
)
