/*
 * Holds one file-private integer constant, 25.
 */
package ru.bralator.service.misc

private const val EXPANDED_APP_BAR_HEIGHT_PERCENTAGE = 25
