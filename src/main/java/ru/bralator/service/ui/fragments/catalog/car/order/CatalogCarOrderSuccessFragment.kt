/*
 * Confirmation screen for a sent car order. Factory gives the navigation a tag and a new instance.
 * onCreateView inflates the success layout, and onViewCreated wires its single button.
 */
package ru.bralator.service.ui.fragments.catalog.car.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import ru.bralator.service.R
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory

/**
 * Shown on top of the order screen once the order has been sent. The button goes back to the
 * screen below.
 */
class CatalogCarOrderSuccessFragment : BaseToolbarFragment() {

    class Factory : FragmentFactory {
        /**
         * The tag is the fully qualified class name, so every instance shares the same tag.
         */
        override fun getTag() = CatalogCarOrderSuccessFragment::class.java.name

        override fun newInstance() = CatalogCarOrderSuccessFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass runs its own creation step, but the view it returns is dropped in favour
        // of the success layout.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_catalog_car_order_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // activity is null once the fragment is detached, so a late click does nothing.
        view.findViewById<Button>(R.id.button_back).setOnClickListener { activity?.onBackPressed() }
    }
}
