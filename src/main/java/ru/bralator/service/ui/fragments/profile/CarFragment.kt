package ru.bralator.service.ui.fragments.profile

private const val ARG_USER_CAR = "ARG_USER_CAR"
/**
 * The stored key differs from the constant name. Always read it through the constant.
 */
private const val ARG_IS_FROM_PUSH = "IS_FROM_PUSH"
private const val LOADING_FRAGMENT_TAG = "LOADING_FRAGMENT_TAG"
private const val DATE_PICKER_TAG = "DATE_PICKER_TAG"
