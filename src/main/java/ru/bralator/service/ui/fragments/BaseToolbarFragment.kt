package ru.bralator.service.ui.fragments

/**
 * Base of the screens that show their own toolbar. A screen may give its default title and the
 * toolbar title; both are empty unless the screen overrides them.
 */
abstract class BaseToolbarFragment : BaseFragment() {

    open fun setDefaultTitle() {
    }

    open fun getToolbarTitle(): String = ""
}
