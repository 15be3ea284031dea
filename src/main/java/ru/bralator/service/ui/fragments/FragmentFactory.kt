/*
 * Pairs a fragment tag with creating a fresh BaseFragment instance.
 */
package ru.bralator.service.ui.fragments

interface FragmentFactory {

    fun getTag(): String

    fun newInstance(): BaseFragment

}
