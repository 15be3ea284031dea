package ru.bralator.service.ui.fragments.profile

/**
 * Private to this file, so other files cannot read these limits.
 */
private const val DAYS_END_TS = 30
private const val MAX_SYMBOLS_IN_ONE_LINE = 20
