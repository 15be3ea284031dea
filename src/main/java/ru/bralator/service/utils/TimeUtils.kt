package ru.bralator.service.utils

import java.util.concurrent.TimeUnit

/**
 * True when the moment [updatedAt] (milliseconds since the epoch) lies less than 24 hours back.
 */
fun isUpdatedLessThanDayAgo(updatedAt: Long): Boolean =
    System.currentTimeMillis() - updatedAt < TimeUnit.DAYS.toMillis(1)
