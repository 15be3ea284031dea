/*
 * Holds the argument key shared by the fragment and its Factory.
 */
@file:JvmName("CarLocationMapFragmentKt")

package ru.bralator.service.ui.fragments.profile

const val VIN_NUMBER_ARG = "VIN_NUMBER_ARG"
