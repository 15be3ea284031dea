/*
 * Two-valued enum naming a side, LEFT or RIGHT, with no further behavior.
 */
package ru.bralator.service.ui.adapters.catalog.car

enum class WhichAdapter {
	LEFT, RIGHT
}
